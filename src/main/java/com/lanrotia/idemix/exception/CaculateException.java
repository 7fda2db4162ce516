/*
 * Checked exception carrying only a message; callers must declare or catch it.
 */
package com.lanrotia.idemix.exception;

public class CaculateException extends Exception {
    private static final long serialVersionUID = 4343278816738814750L;

    public CaculateException(String e) {
        super(e);
    }
}
