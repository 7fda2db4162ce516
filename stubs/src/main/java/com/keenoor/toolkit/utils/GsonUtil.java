package com.keenoor.toolkit.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stand-in for the keenoor toolkit's GsonUtil (not served by any registry): JSON through Gson,
 * with only the members this library calls.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** null for text that is not JSON of that shape */
    public static <T> T parseObj(String json, Class<T> clz) {
        try {
            return GSON.fromJson(json, clz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clz).getType());
    }

    public static <T> T parseType(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }
}
