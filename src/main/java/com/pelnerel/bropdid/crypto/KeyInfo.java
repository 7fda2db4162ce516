/*
 * Lombok data holder for a seed and crypto type, passed to Crypto.createKey.
 */
package com.pelnerel.bropdid.crypto;

import lombok.Data;

@Data
public class KeyInfo {
    private String seed;
    private String cryptoType;

    public KeyInfo(String seed, String cryptoType) {
        this.seed = seed;
        this.cryptoType = cryptoType;
    }
}
