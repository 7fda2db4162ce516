/*
 * Checked exception carrying only a message string and a fixed serial version.
 */
package com.lanrotia.idemix.exception;

public class VerifyException extends Exception {
    private static final long serialVersionUID = 8460485785890300601L;

    public VerifyException(String e) {
        super(e);
    }
}
