/*
 * Lombok data holder pairing a credential definition id with its definition object.
 */
package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * {
 * "cred_def_id": string,
 * "cred_def": <cred_def_object>
 * }
 */
@Data
@AllArgsConstructor
public class IssuerCreateAndStoreCredentialDefResult {
    private String credDefId;
    private CredentialDefInfo credentialDefInfo;
}
