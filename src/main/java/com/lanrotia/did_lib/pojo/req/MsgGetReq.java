/*
 * Single-field request carrying the client's own DID, passed through its one constructor.
 */
package com.lanrotia.did_lib.pojo.req;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
@AllArgsConstructor
@Getter
public class MsgGetReq {
    //自己的did
    private String clientDid;
}
