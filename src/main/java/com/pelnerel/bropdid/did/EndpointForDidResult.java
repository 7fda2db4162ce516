/*
 * Pairs an address with a verification key; Lombok adds accessors and a package-private
 * constructor.
 */
package com.pelnerel.bropdid.did;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class EndpointForDidResult {
    private String address;
    private String verkey;
}
