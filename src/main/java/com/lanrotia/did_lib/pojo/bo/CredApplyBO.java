/*
 * Lombok data holder pairing apply, credential and definition ids with a CredState enum and
 * display names.
 */
package com.lanrotia.did_lib.pojo.bo;

import com.lanrotia.did_lib.pojo.enums.CredState;

import lombok.Data;

@Data
public class CredApplyBO {
    private String applyId;
    private String credId;
    private String defId;
    private CredState credState;
    private String credName;
    /** 签发机构 */
    private String issuerName;

}
