/*
 * Holds did, vk, pairwiseDid, pairwiseVk and endpoint strings, with Lombok-generated accessors,
 * equals and toString.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class ReceiptBO {

    private String did;
    private String vk;
    private String pairwiseDid;
    private String pairwiseVk;
    private String endpoint;
}
