/*
 * Lombok data holder for a proof request, with the requested attribute names, the requester info,
 * usage text, a signature and an expiry.
 */
package com.lanrotia.did_lib.pojo.bean;

import com.lanrotia.did_lib.pojo.bo.InviteInfo;
import lombok.Data;

import java.util.List;

@Data
public class ProofQRCodeData {

    /**
     * 凭证标识
     */
    private String credId;
    /**
     * 请求属性列表
     */
    private List<String> attrNames;
    /**
     * 凭证请求端信息
     */
    private InviteInfo inviteInfo;
    /**
     * 凭证请求使用说明
     */
    private String usage;
    /**
     * 签名
     */
    private String sign;
    /**
     * 有效期
     */
    private String expireTime;

}
