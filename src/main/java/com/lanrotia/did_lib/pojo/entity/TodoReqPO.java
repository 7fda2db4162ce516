/*
 * Holds one request record's fields, with accessors generated by Lombok.
 */
package com.lanrotia.did_lib.pojo.entity;

import java.util.Date;

import lombok.Data;

@Data
public class TodoReqPO {
    private Long id;
    private String defId;
    private String verifyName;
    private Date receiveTime;
    /**
     * These flags have no default, so they stay null until set.
     */
    private Boolean ifRead;
    private Boolean ifPush;
    private Boolean ifOpt;
    private String proofRequest;
    private Date createTime = new Date();
}
