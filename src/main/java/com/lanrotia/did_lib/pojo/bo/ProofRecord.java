/*
 * Describes a proof record: id, defId, validTime string, ifRead flag, name and a list of Attr.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.Data;

import java.util.List;

@Data
public class ProofRecord {
    private Long id;
    private String defId;
    private String validTime;
    private Boolean ifRead;

    private List<Attr> attrs;
    private String name;
}
