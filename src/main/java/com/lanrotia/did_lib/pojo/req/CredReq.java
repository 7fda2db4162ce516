/*
 * Carries the prover DID, a credential definition id and a nonce, which the constructor takes in
 * that order.
 */
package com.lanrotia.did_lib.pojo.req;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
@AllArgsConstructor
@Getter
public class CredReq {
    //证明人did
    private String proverDid;

    //凭证定义id
    private String defId;

    //随机数
    private String nonce;
}
