/*
 * Pairs the client's own DID with the content to send; constructor arguments follow field order.
 */
package com.lanrotia.did_lib.pojo.req;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
@AllArgsConstructor
@Getter
public class MsgSendReq {
    //自己的did
    private String clientDid;

    //发送内容
    private String content;
}
