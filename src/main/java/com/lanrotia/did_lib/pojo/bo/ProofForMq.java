/*
 * Bundles a proof request, the proof answering it, the schemas, credential definitions and
 * accumulators it relies on, and a record id.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.ProofInfo;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.lanrotia.idemix.model.Accumulator;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class ProofForMq {
    /**
     * Fields have no access modifier, so code outside this package reaches them only through
     * Lombok accessors.
     */
    ProofRequest proofRequest;
    ProofInfo proofInfo;
    List<SchemaInfo> schemas;
    List<CredentialDefInfo> credentialDefs;
    Map<String, Accumulator> accumlatorMap;
    Long recordId;
}
