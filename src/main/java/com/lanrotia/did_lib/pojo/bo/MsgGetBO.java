/*
 * A Lombok @Data pairing of one client DID with an array of message contents.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

/**
 * BO：客户端 DID 及其消息内容
 */
@Data
public class MsgGetBO {
    private String clientDid;
    private String[] contents;
}
