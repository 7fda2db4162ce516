/*
 * Holds a DID, its public key and a captcha code, passed to the all-fields constructor in that
 * order.
 */
package com.lanrotia.did_lib.pojo.req;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
@AllArgsConstructor
@Getter
public class RestoreReq {
    //自己的did
    private String did;

    //公钥
    private String vk;

    //验证码
    private String captcha;
}
