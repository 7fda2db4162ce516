package com.lzy.okgo.convert;

/** Stand-in for OkGo's Converter: turns an OkHttp response into the request's result type. */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
