/*
 * Holds a to-do entry: id, defId, name, time string, isRead and isOp flags, and the proof request
 * kept as a string.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

@Data
public class TodoReq {

    private Long id;
    private String defId;
    private String name;
    private String time;
    private Boolean isRead;

    private Boolean isOp;
    private String proofRequest;
}
