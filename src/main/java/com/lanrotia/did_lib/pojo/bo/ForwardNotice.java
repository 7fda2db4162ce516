/*
 * Carries the same DID, key, pairwise and endpoint strings as CreatedNotice, without inviteTo.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class ForwardNotice {
    private String did;
    private String vk;
    private String pairwiseDid;
    private String pairwiseVk;
    private String endpoint;
}
