/*
 * Registration reply holding DID and verkey pairs plus endpoint and WebSocket addresses.
 */
package com.lanrotia.did_lib.pojo.resp;

import lombok.Data;

/**
 * 响应体
 */

@Data
public class RegistryResp {

    private String did;
    private String vk;
    private String pairwiseDid;
    private String pairwiseVk;

    private String endpoint;
    private String wsUrl;

}
