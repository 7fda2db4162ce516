/*
 * Plain data holder; Lombok generates accessors and an all-fields constructor taking key,
 * storageCredentials and keyDerivationMethod in order.
 */
package com.pelnerel.bropdid.wallet;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WalletCredentials {

    private String key;
    private String storageCredentials;
    private String keyDerivationMethod;
}
