package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's WritableMap: a map that JS receives as an object. */
public interface WritableMap {
    void putString(String key, String value);

    HashMap<String, Object> toHashMap();
}
