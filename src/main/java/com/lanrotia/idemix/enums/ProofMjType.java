/*
 * Two constants, REVEAL and HIDDEN, used as a two-way switch.
 */
package com.lanrotia.idemix.enums;

public enum ProofMjType {
    REVEAL,
    HIDDEN
}
