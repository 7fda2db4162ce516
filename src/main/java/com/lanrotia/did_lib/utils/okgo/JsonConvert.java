/*
 * Parses an OkHttp response body as JSON into the Type given at construction, using one shared
 * Gson.
 */
package com.lanrotia.did_lib.utils.okgo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses a response body as JSON of the given type.
 */
public class JsonConvert<T> implements Converter<T> {
    private static final Gson GSON = new Gson();

    private Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    /**
     * A TypeToken keeps the generic arguments, for example AgcResponse<List<String>>.
     */
    public JsonConvert(TypeToken<T> typeToken) {
        this(typeToken.getType());
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response with no body yields null instead of an exception.
        if (body == null) {
            return null;
        }
        return GSON.fromJson(body.charStream(), type);
    }
}
