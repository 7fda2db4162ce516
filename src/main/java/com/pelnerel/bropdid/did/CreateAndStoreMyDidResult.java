/*
 * Holds the identifier and verification key that Did.createAndStoreMyDid returns after storing
 * them.
 */
package com.pelnerel.bropdid.did;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class CreateAndStoreMyDidResult {
    private String did;
    private String verkey;
}
