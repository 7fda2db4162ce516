package com.lanrotia.did_lib.utils.okgo;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer for one HTTP call: subclasses take the result in onNext; a failure is logged.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e, "api request failed");
    }

    @Override
    public void onComplete() {
    }
}
