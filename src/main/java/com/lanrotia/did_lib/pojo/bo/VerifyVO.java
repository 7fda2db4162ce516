/*
 * Lombok-generated bean holding a credential verification result: its ids, validity and read
 * flags, validity time, and attributes.
 */
package com.lanrotia.did_lib.pojo.bo;

import java.util.List;

import lombok.Data;

@Data
public class VerifyVO {

    private String credId;

    private String defId;

    private Boolean credValid;

    private Boolean ifRead;

    private String validTime;

    private List<Attr> attrs;
}
