/*
 * Business-type strings grouped in an annotation type; its fields are implicitly public static
 * final, so code reads them as BizType.PROOF and the like.
 */
package com.lanrotia.did_lib.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compiling, but the string constants still compile
 * into the code that uses them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BizType {
    /**
     * 申请凭证
     */
    public String CREDENTIAL_REQUEST = "CredentialRequest";
    /**
     * 凭证
     */
    public String CREDENTIAL = "Credential";
    /**
     * 凭证批复
     */
    public String CREDENTIAL_OFFER = "CredentialOffer";
    /**
     * 请求证明
     */
    public String PROOF_REQUEST = "ProofRequest";
    /**
     * 请求证明（对等方）
     */
    public String PROOF_REQUEST_PEER = "ProofRequestPeer";
    /**
     * 证明
     */
    public String PROOF = "Proof";
}
