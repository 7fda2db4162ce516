/*
 * Lombok data holder pairing a schema ID and a credential definition ID with two plaintext
 * strings, all set together through the all-args constructor.
 */
package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CredentialDefInfo {
    /**
     * 模式ID
     */
    private String credentialSchemaId;
    /**
     * 凭证定义ID
     */
    private String credentialDefId;
    /**
     * n,rs明文
     */
    private String nrsStr ="";
    /**
     * p,s明文
     */
    private String psStr ="";

}
