/*
 * Checked exception thrown by PairingHelp when a group is not recognised.
 */
package com.lanrotia.idemix.exception;

public class JpbcException extends Exception {
    public JpbcException(String e) {
        super(e);
    }
}
