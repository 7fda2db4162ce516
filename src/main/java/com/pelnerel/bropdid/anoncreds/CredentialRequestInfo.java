/*
 * Lombok data holder for the prover's credential request, carrying the prover DID, credential
 * definition id, request metadata and nonce.
 */
package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.math.BigInteger;

/**
 * 用户申请的证书摘要信息
 */
@Data
@AllArgsConstructor
public class CredentialRequestInfo {

    private String proverDid;
    /**
     * 证书定义
     */
    private String credDefId;
    /***
     * 证书请求元数据
     */
    private String credReqMetadata;
    /**
     * 随机数
     */
    private BigInteger nonce;
}
