/*
 * Lombok data holder of five strings (schema ID, name and version, issuer DID and credential
 * definition ID), with both an empty and an all-args constructor.
 */
package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CredentialFilter {
    private String schemaId;
    private String schemaName;
    private String schemaVersion;
    private String issuerDid;
    private String credDefId;

}
