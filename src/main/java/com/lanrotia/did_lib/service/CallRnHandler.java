/*
 * Forwards event and message pairs to one registered RNCallback, held by a lazily created
 * singleton, and only while the app is in the foreground.
 */
package com.lanrotia.did_lib.service;

import com.orhanobut.logger.Logger;
import com.lanrotia.did_lib.pojo.RNCallback;
import com.lanrotia.did_lib.utils.AppUtils;

/**
 * Rn 执行 did 任务
 */

public class CallRnHandler {

    private volatile static CallRnHandler instance;

    private RNCallback<String> callback;

    private CallRnHandler() {
    }

    public static CallRnHandler getInstance() {
        if (instance == null) {
            synchronized (CallRnHandler.class) {
                if (instance == null) {
                    instance = new CallRnHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier callback; sendParams fails until this has been called.
     */
    public void initCb(RNCallback<String> callback) {
        this.callback = callback;
    }

    /**
     * Returns false without delivering when the app is not in the foreground or no callback is
     * set. True means the callback's onSuccess received the event and message.
     */
    public boolean sendParams(String event, String msg) {
        Logger.d("sendParams: %s, %s", event, msg);
        if (!AppUtils.isAppForeground()) {
            Logger.w("app is not in Foreground");
            return false;
        }
        if (callback != null) {
            callback.onSuccess(event, msg);
        } else {
            Logger.e("callback is null, call rn failed");
            return false;
        }
        return true;
    }
}
