/*
 * Phone, verification code, DID, public key and an integer type are filled through setters after
 * no-argument construction.
 */
package com.lanrotia.did_lib.pojo.req;

import lombok.Data;
import lombok.Getter;

@Data
@Getter
public class RegisterReq {
    //手机号
    private String phone;

    //验证码
    private String verCode;

    //自己的did
    private String did;

    //公钥
    private String vk;

    private Integer type;
}
