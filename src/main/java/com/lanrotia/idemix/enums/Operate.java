/*
 * Lists three comparison kinds: greater-or-equal, equal and smaller-or-equal.
 */
package com.lanrotia.idemix.enums;

public enum Operate {
    GREATER_OR_EQUAL,
    EQUAL,
    SMALLER_OR_EQUAL
}
