/*
 * Lombok data holder for an endpoint, a public key and key addresses.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class DidRecordVO {
    private String endpoint;
    /**
     * Lombok's getter hands back this same array, so edits to it change the record.
     */
    private String[] publicKeyAddress;
    private String publicKey;
}
