/*
 * Tags which pairing group, G1, G2 or target GT, an element belongs to.
 */
package com.lanrotia.idemix.enums;

public enum FieldType {
    G1,
    G2,
    GT
}
