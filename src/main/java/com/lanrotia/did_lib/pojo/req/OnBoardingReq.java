/*
 * Carries a DID, its public verification key and a nonce, passed to the constructor in that order.
 */
package com.lanrotia.did_lib.pojo.req;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
@AllArgsConstructor
@Getter
public class OnBoardingReq {
    //自己的did
    private String did;

    //公钥
    private String verKey;

    //随机数
    private String nonce;
}
