/*
 * Checked exception holding only a message, with a fixed serial version.
 */
package com.lanrotia.idemix.exception;

public class HolderException extends Exception {
    private static final long serialVersionUID = 4343278816738814750L;

    public HolderException(String e) {
        super(e);
    }
}
