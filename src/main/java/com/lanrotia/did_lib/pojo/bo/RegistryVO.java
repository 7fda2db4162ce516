/*
 * Holds did, vk, endpoint, forwardService and wsUrl strings, with Lombok-generated accessors,
 * equals and toString.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class RegistryVO {

    private String did;
    private String vk;
    private String endpoint;
    private String forwardService;
    private String wsUrl;

}
