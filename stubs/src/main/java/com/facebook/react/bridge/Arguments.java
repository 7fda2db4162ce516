package com.facebook.react.bridge;

import java.util.HashMap;

/** Stand-in for React Native's Arguments: makes maps to hand to JS. */
public class Arguments {
    public static WritableMap createMap() {
        // The map is backed by a plain HashMap, unlike React Native's native-backed map.
        return new WritableMap() {
            private final HashMap<String, Object> map = new HashMap<>();

            @Override
            public void putString(String key, String value) {
                map.put(key, value);
            }

            @Override
            public HashMap<String, Object> toHashMap() {
                return map;
            }

            @Override
            public String toString() {
                return map.toString();
            }
        };
    }
}
