/*
 * Request body for building send information: a contract address, business id, block limit, method
 * name and its arguments.
 */
package com.lanrotia.did_lib.pojo.mw;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 构造发送信息 请求体
 *
 */
@Data
@ToString
@NoArgsConstructor
public class BuildSendInfoReq {

    private String contractAddress;

    private String bizId;

    private String blockLimit;

    private String method;

    private Object[] params;
}
