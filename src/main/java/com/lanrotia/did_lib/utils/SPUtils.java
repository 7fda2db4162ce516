/*
 * Reads and writes the SDK's settings in one private SharedPreferences file. The file is looked up
 * on every call through ContextUtil, so ContextUtil.init must run first.
 */
package com.lanrotia.did_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's key-value settings, in one private SharedPreferences file. A missing string reads as
 * "".
 */
public class SPUtils {
    private static final String FILE_NAME = "did2_sdk_sp";

    private static SharedPreferences sp() {
        return ContextUtil.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * Boolean, Integer, Long and Float keep their own types. Any other value is stored as its
     * toString, and a null value removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously, so a later getString or getAll sees the new value.
        editor.commit();
    }

    public static Map<String, ?> getAll() {
        return sp().getAll();
    }

    public static void clear() {
        // Removes every key, after which getString returns "" for all of them.
        sp().edit().clear().commit();
    }
}
