package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;

import java.io.IOException;

import io.reactivex.Observable;

/**
 * Stand-in for OkGo's base request: runs the call on the real OkHttp client that OkGo holds,
 * retrying failed connections OkGo's retry count of times, and reports to the callback on the
 * main thread, as OkGo does.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** Runs the call on this thread and returns the raw OkHttp response. */
    public okhttp3.Response executeRaw() throws IOException {
        okhttp3.Request request = generateRequest().url(url).tag(tag).build();
        IOException last = null;
        for (int i = 0; i <= Math.max(0, OkGo.getInstance().getRetryCount()); i++) {
            try {
                return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(() -> {
            okhttp3.Response raw = null;
            Response<T> result;
            try {
                raw = executeRaw();
                if (!raw.isSuccessful()) {
                    throw new IOException("HTTP " + raw.code() + " " + url);
                }
                result = Response.success(callback.convertResponse(raw), raw);
            } catch (Throwable t) {
                result = Response.error(t, raw);
            }
            Response<T> done = result;
            main.post(() -> {
                if (done.isSuccessful()) {
                    callback.onSuccess(done);
                } else {
                    callback.onError(done);
                }
                callback.onFinish();
            });
        });
    }

    /** The converted body of the call, read when the observable is subscribed. */
    public Observable<T> adapt(ObservableBody<T> adapter) {
        return adapter.adapt(this);
    }

    public T convert(okhttp3.Response raw) throws Throwable {
        if (!raw.isSuccessful()) {
            throw new IOException("HTTP " + raw.code() + " " + url);
        }
        return converter.convertResponse(raw);
    }
}
