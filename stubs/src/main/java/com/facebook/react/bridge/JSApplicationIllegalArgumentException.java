package com.facebook.react.bridge;

/** Stand-in for React Native's JSApplicationIllegalArgumentException. */
public class JSApplicationIllegalArgumentException extends RuntimeException {
    public JSApplicationIllegalArgumentException(String message) {
        super(message);
    }
}
