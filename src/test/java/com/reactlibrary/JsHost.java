package com.reactlibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrotia.did_lib.InitApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the React Native host and its JS side under Robolectric: starts the SDK as the app does,
 * gets the module from the package, shows an activity, and calls @ReactMethods as
 * NativeModules.RNAppPlatformSdkRn_20.name(...) would, idling the main looper until each promise
 * settles. Events the module sends to JS are kept in order.
 */
public class JsHost {
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final RNAppPlatformModule module;
    public final ActivityController<Activity> activity;
    private final List<String> results = new ArrayList<>();

    public JsHost(Application app) {
        InitApp.initSdk(app);
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.setJSReceiver((method, args) -> events.add(args[0] + " " + new Gson().toJson(args[1])));
        module = (RNAppPlatformModule) new RNAppPlatformPackage().createNativeModules(context).get(0);
        activity = Robolectric.buildActivity(Activity.class).setup();
        context.onHostResume(activity.get());
    }

    /**
     * Calls the @ReactMethod named name with JSON arguments; "$N" stands for the data of the N-th
     * call's Result. Gives what the promise resolved with, or "rejected: ..." .
     */
    public String call(String name, List<JsonElement> args, long timeoutMs) throws Exception {
        Method method = null;
        for (Method m : RNAppPlatformModule.class.getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(ReactMethod.class)) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no @ReactMethod " + name);
        }
        Class<?>[] types = method.getParameterTypes();
        if (types.length != args.size() + 1) {
            throw new IllegalArgumentException(name + " takes " + (types.length - 1) + " arguments");
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < args.size(); i++) {
            values[i] = convert(args.get(i), types[i]);
        }
        AtomicReference<String> settled = new AtomicReference<>();
        values[types.length - 1] = new Promise() {
            @Override
            public void resolve(Object value) {
                settled.set(String.valueOf(value));
            }

            @Override
            public void reject(Throwable throwable) {
                settled.set("rejected: " + throwable.getMessage());
            }
        };
        method.invoke(module, values);
        long end = System.currentTimeMillis() + timeoutMs;
        while (settled.get() == null && System.currentTimeMillis() < end) {
            idle(50);
        }
        String result = settled.get() == null ? "timed out" : settled.get();
        results.add(result);
        return result;
    }

    public String call(String name, Object... args) throws Exception {
        List<JsonElement> json = new ArrayList<>();
        for (Object arg : args) {
            json.add(new Gson().toJsonTree(arg));
        }
        return call(name, json, 20000);
    }

    /** Lets the device run for ms milliseconds, delivering what reaches the main thread. */
    public void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private Object convert(JsonElement arg, Class<?> type) {
        if (arg.isJsonNull()) {
            return null;
        }
        if (arg.isJsonPrimitive() && arg.getAsString().matches("\\$\\d+")) {
            JsonElement earlier = JsonParser.parseString(results.get(Integer.parseInt(arg.getAsString().substring(1)) - 1));
            arg = earlier.isJsonObject() ? ((JsonObject) earlier).get("data") : earlier;
        }
        if (type == String.class) {
            return arg.isJsonPrimitive() ? arg.getAsString() : arg.toString();
        }
        if (type == int.class || type == Integer.class) {
            return arg.getAsInt();
        }
        throw new IllegalArgumentException("unsupported argument type " + type);
    }
}
