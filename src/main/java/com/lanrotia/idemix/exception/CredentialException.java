/*
 * Checked message-only exception; Credential.updateAccumulator throws it for stale or mismatched
 * accumulators.
 */
package com.lanrotia.idemix.exception;

public class CredentialException extends Exception {
    public CredentialException(String s) {
        super(s);
    }
}
