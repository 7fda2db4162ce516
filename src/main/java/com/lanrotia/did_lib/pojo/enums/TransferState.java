/*
 * Names the two transfer states, sent and received, each with a description string.
 */
package com.lanrotia.did_lib.pojo.enums;

/**
 * 传输的不同状态
 *
 */
public enum TransferState {

    SENT("已发送"),
    RECEIVED("已接收");

    private String desc;

    TransferState(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
