/*
 * Bundles the inputs for building a proof: the proof request, the chosen credentials, the
 * credential definitions, accumulator states under string keys and the link secret.
 */
package com.lanrotia.did_lib.pojo.req;

import com.pelnerel.bropdid.anoncreds.CredentialDefInfo;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.anoncreds.RequestedCredentials;
import com.lanrotia.idemix.model.Accumulator;
import com.lanrotia.idemix.model.LinkSceret;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class CreateProofReq {
    private ProofRequest proofRequest;
    private RequestedCredentials requestedCredentials;
    private List<CredentialDefInfo> credentialDefs;
    private Map<String, Accumulator> revStates;
    private LinkSceret masterSecret;
}
