package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RevState {

    private String revReg; // revocation definition public key
    private String witness; // credential witness
    /**
     * A primitive int, so it is never null; the constructor requires a value.
     */
    private int timestamp;
}
