package com.lanrotia.did_lib.utils.okgo;

import com.lanrotia.did_lib.constants.ErrorCode;
import com.lanrotia.did_lib.pojo.Callback;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;

/**
 * Parses the body as JSON of the type the subclass names, and reports a failed request to the
 * handler's callback as HTTP_REQUEST_ERROR.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final Callback cb;

    public JsonCallback(Callback cb) {
        this.cb = cb;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
        return new JsonConvert<T>(superType.getActualTypeArguments()[0]).convertResponse(response);
    }

    @Override
    public void onError(Response<T> response) {
        Logger.e(response.getException(), "http request failed");
        cb.onError(ErrorCode.HTTP_REQUEST_ERROR.name());
    }
}
