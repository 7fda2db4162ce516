/*
 * Carries caller input for creating or storing an identifier; Did reads did, verKey and address.
 */
package com.pelnerel.bropdid.did;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DidInfo {
    private String did;
    private String seed;
    private String cryptoType;
    private String verKey;
    private String address;
}
