/*
 * Carries a record id, a credential id and attribute names; Lombok adds a constructor taking all
 * three in field order.
 */
package com.lanrotia.did_lib.pojo.bo;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class ProofReqPeer {
    private Long recordId;
    private String credId;
    private List<String> attrNames;
}
