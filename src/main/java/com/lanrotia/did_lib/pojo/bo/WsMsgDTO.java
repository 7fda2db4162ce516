/*
 * Message envelope naming the sender, the server it should go to, its action type, notice body,
 * business tag and signature.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.lanrotia.did_lib.pojo.enums.ActionEnum;

import lombok.Data;

@Data
public class WsMsgDTO {

    /**
     * 该消息进入指定服务器
     */
    private String forward;

    /**
     * 发送人did
     */
    private String did;

    private String vk;

    /**
     * 动作类型
     */
    private ActionEnum action;

    /**
     * 通知主体
     */
    private String notice;

    /**
     * 通知biz
     */
    private String biz;

    /**
     * 签名
     */
    private String signature;
}
