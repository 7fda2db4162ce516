package com.lzy.okrx2.adapter;

import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

/**
 * Stand-in for okrx2's ObservableBody: an RxJava 2 Observable that runs the request when
 * subscribed and emits its converted body, or the failure as onError.
 */
public class ObservableBody<T> {
    public Observable<T> adapt(Request<T, ?> request) {
        return Observable.fromCallable(() -> {
            try {
                return request.convert(request.executeRaw());
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw new Exception(t);
            }
        });
    }
}
