/*
 * Gson-mapped invite data whose two pairwise fields use shorter Java names than their JSON keys.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class InviteInfo {
    private String did;
    private String vk;
    /**
     * Gson reads and writes this field under the JSON key pairwiseDid, the name ForwardNotice
     * uses.
     */
    @SerializedName("pairwiseDid")
    private String pairDid;
    @SerializedName("pairwiseVk")
    private String pairVk;
    private String endpoint;
}
