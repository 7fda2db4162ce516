/*
 * Holds one proof record's fields, with getters, setters and equality generated by Lombok.
 */
package com.lanrotia.did_lib.pojo.entity;

import java.util.Date;

import lombok.Data;

@Data
public class ProofRecordPO {
    private Long id;
    private String credId;
    private String defId;
    /**
     * These three flags default to false rather than null.
     */
    private Boolean ifValid=false;
    private Boolean ifFinish=false;
    private Boolean ifRead=false;
    private Date validTime;
    private String attrs;
    private Date createTime = new Date();
}
