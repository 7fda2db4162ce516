package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RevocRegConfig {

    private String issuanceType; // ISSUANCE_ON_DEMAND ISSUANCE_BY_DEFAULT
    /**
     * Boxed Long may be null; unboxing a null value throws NullPointerException.
     */
    private Long maxCredNum; // Max # of credentials rev reg can support
}
