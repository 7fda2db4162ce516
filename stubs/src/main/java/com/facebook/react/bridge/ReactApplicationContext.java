package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.function.BiConsumer;

/**
 * Stand-in for React Native's ReactApplicationContext. Calls on a JavaScriptModule go to the JS
 * side that the host sets (method name and arguments); the host reports its current activity.
 */
public class ReactApplicationContext extends ContextWrapper {
    private Activity currentActivity;
    private BiConsumer<String, Object[]> jsReceiver = (method, args) -> { };

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void setJSReceiver(BiConsumer<String, Object[]> receiver) {
        jsReceiver = receiver;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                (proxy, method, args) -> {
                    jsReceiver.accept(method.getName(), args);
                    return null;
                });
    }
}
