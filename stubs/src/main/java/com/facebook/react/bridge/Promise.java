package com.facebook.react.bridge;

/** Stand-in for React Native's Promise: how a module method answers JS. */
public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
