/*
 * Lombok data holder for an issued credential plus its revocation registry id and delta JSON.
 */
package com.pelnerel.bropdid.anoncreds;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * {
 * "cred": <cred_json>,
 * "rev_reg_delta": <rev_reg_delta_json>
 * }
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class IssuerCreateCredentialResult {
    private CredentialInfo credentialInfo;
    private String revRegId;
    private String revocRegDeltaJson;
}
