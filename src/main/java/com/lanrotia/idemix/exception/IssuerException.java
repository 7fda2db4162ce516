/*
 * Checked exception that wraps a message string, with its own serial version.
 */
package com.lanrotia.idemix.exception;

public class IssuerException extends Exception {
    private static final long serialVersionUID = 1544166200860621535L;

    public IssuerException(String e) {
        super(e);
    }
}
