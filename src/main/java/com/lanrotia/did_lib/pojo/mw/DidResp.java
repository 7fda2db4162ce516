/*
 * Lombok-generated accessors carry a DID lookup result, with didDoc kept as a plain string rather
 * than a DidDoc.
 */
package com.lanrotia.did_lib.pojo.mw;

import lombok.Data;

import java.util.List;

@Data
public class DidResp {
    private String didDoc;
    private String role;
    private String publicKeyAddress;
    private String did;
    // 被授权者
    private List<String> authorizedDIDs;
}
