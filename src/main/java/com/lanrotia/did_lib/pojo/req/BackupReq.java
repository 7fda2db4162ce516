/*
 * Request holding a private key, phone number and wallet address; the only constructor takes them
 * in field order.
 */
package com.lanrotia.did_lib.pojo.req;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
@AllArgsConstructor
@Getter
public class BackupReq {
    //私钥
    private String pk;

    //手机号
    private String telephone;

    //地址
    private String wallet;
}
