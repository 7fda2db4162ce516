/*
 * Gathers the inputs for checking a proof: the proof request, the proof itself, schemas,
 * credential definitions and accumulators under string keys.
 */
package com.lanrotia.did_lib.pojo.req;

import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.ProofInfo;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.anoncreds.SchemaInfo;
import com.lanrotia.idemix.model.Accumulator;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class VerifyProofReq {
    private ProofRequest proofRequest;
    private ProofInfo proofInfo;
    private List<SchemaInfo> schemas;
    private List<CredentialDefInfo> credentialDefs;
    private Map<String, Accumulator> accumulatorMap;
}
