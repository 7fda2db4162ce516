package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigInteger;

/**
 * 发证方发出的证书摘要信息
 * {
 *      "schema_id": "NcYxiDXkpYi6ov5FcYDi1e:2:gvt:1.0",
 *      "cred_def_id": "NcYxiDXkpYi6ov5FcYDi1e:3:CL:6",
 *      # Fields below can depend on Credential Definition type
 *      "nonce": "10352929675668291216025"
 * }
 */
@Data
@AllArgsConstructor
public class CredentialOffer {
    // 证书格式（schemaId）
    private String schemaId;
    // 证书定义
    private String credDefId;
    /**
     * Held as BigInteger because nonces like the sample above exceed the range of long.
     */
    private BigInteger nonce;
}
