/*
 * Plain data holder; Lombok generates accessors and an all-fields constructor in this order: id,
 * storageType, storageConfig.
 */
package com.pelnerel.bropdid.wallet;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WalletConfig {

    private String id;
    private String storageType;
    private String storageConfig;

}
