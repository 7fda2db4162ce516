/*
 * Lists message action types for anonymous-channel forwarding and the create and invite steps of
 * anonymous connections, each with a fixed description.
 */
package com.lanrotia.did_lib.pojo.enums;

/**
 * 一系列消息的行为类型
 *
 */
public enum ActionEnum {

    ANA_FORWARD("使用匿名连接通道进行消息传输"),
    ANA_CONN_CREATE("建立本地匿名连接"),
    ANA_CONN_CREATED("本地匿名连接建立完成"),
    ANA_CONN_INVITE("发送匿名连接邀请"),
    ANA_CONN_INVITED("匿名连接邀请已接收"),
    ;

    private String desc;

    ActionEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
