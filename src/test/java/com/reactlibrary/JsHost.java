package com.reactlibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanrotia.did_lib.InitApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the React Native host and its JS side under Robolectric: starts the SDK as the app does,
 * gets the module from the package, shows an activity, and calls @ReactMethods as
 * NativeModules.RNAppPlatformSdkRn_20.name(...) would, idling the main looper until each promise
 * settles (a promise keeps its first value, as React Native's does). Events the module sends to JS
 * are kept in order. fetch calls a server as JS would.
 */
public class JsHost {
    private static final Pattern REF = Pattern.compile("\\$(\\d+)((?:\\.\\w+)*)");
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final RNAppPlatformModule module;
    public ActivityController<Activity> activity;
    private final ReactApplicationContext context;
    private final List<String> results = new ArrayList<>();

    public JsHost(Application app) {
        InitApp.initSdk(app);
        context = new ReactApplicationContext(app);
        context.setJSReceiver((method, args) -> events.add(args[0] + " " + ((WritableMap) args[1]).toHashMap()));
        module = (RNAppPlatformModule) new RNAppPlatformPackage().createNativeModules(context).get(0);
        activity = Robolectric.buildActivity(Activity.class).setup();
        context.onHostResume(activity.get());
    }

    /** The app starting again: the SDK starts and an activity is shown. */
    public void start(Application app) {
        activity.pause().stop();
        InitApp.initSdk(app);
        activity = Robolectric.buildActivity(Activity.class).setup();
        context.onHostResume(activity.get());
    }

    /**
     * Calls the @ReactMethod named name with JSON arguments (see resolve). Gives what the promise
     * resolved with, or "rejected: ..." .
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
            values[i] = convert(resolve(args.get(i)), types[i]);
        }
        AtomicReference<String> settled = new AtomicReference<>();
        values[types.length - 1] = new Promise() {
            @Override
            public void resolve(Object value) {
                settled.compareAndSet(null, String.valueOf(value));
            }

            @Override
            public void reject(Throwable throwable) {
                settled.compareAndSet(null, "rejected: " + throwable.getMessage());
            }
        };
        method.invoke(module, values);
        long end = now() + timeoutMs;
        while (settled.get() == null && now() < end) {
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

    /** Real time: Robolectric answers System.currentTimeMillis with the device's paused clock. */
    private static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    /** Lets the device run until done holds, for ms milliseconds at most; gives done's last answer. */
    public boolean await(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = now() + ms;
        boolean held;
        while (!(held = done.getAsBoolean()) && now() < end) {
            idle(50);
        }
        return held;
    }

    /** Lets the device run for ms milliseconds, delivering what reaches the main thread. */
    public void idle(long ms) throws InterruptedException {
        long end = now() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (now() < end);
    }

    /** JS's fetch: GET, or POST of the JSON body; a path is on the register host. Gives the response text. */
    public String fetch(String url, JsonElement body) throws IOException {
        Request.Builder request = new Request.Builder().url(url.startsWith("/") ? System.getProperty("did.register_host") + url : url);
        if (body != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), resolve(body).toString()));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            results.add(text);
            return text;
        }
    }

    /** Keeps a value that another run reads, as a device shows a QR code to another. */
    public String writeFile(String path, JsonElement value) throws IOException {
        JsonElement resolved = resolve(value);
        String text = resolved.isJsonPrimitive() ? resolved.getAsString() : resolved.toString();
        java.nio.file.Files.write(java.nio.file.Paths.get(path), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        results.add(text);
        return text;
    }

    /** What another run kept, as a device scans a QR code: waits up to ms for the file. */
    public String readFile(String path, long ms) throws Exception {
        java.nio.file.Path file = java.nio.file.Paths.get(path);
        await(() -> java.nio.file.Files.exists(file), ms);
        String text = new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8);
        results.add(text);
        return text;
    }

    /**
     * Replaces each string "$N" with the data of the N-th result (or the whole result when it has
     * none), and "$N.a.0.b" with what that path of fields and indexes names in it.
     */
    private JsonElement resolve(JsonElement arg) {
        if (arg.isJsonArray()) {
            JsonArray array = new JsonArray();
            arg.getAsJsonArray().forEach(e -> array.add(resolve(e)));
            return array;
        }
        if (arg.isJsonObject()) {
            JsonObject object = new JsonObject();
            arg.getAsJsonObject().entrySet().forEach(e -> object.add(e.getKey(), resolve(e.getValue())));
            return object;
        }
        Matcher m = REF.matcher(arg.isJsonPrimitive() ? arg.getAsString() : "");
        if (!m.matches()) {
            return arg;
        }
        String earlier = results.get(Integer.parseInt(m.group(1)) - 1);
        JsonElement value;
        try {
            value = JsonParser.parseString(earlier);
        } catch (JsonParseException e) {
            value = new JsonPrimitive(earlier);
        }
        if (value.isJsonObject() && value.getAsJsonObject().has("data")) {
            value = value.getAsJsonObject().get("data");
        }
        for (String step : m.group(2).split("\\.")) {
            if (!step.isEmpty()) {
                value = value.isJsonArray() ? value.getAsJsonArray().get(Integer.parseInt(step)) : value.getAsJsonObject().get(step);
            }
        }
        return value;
    }

    private Object convert(JsonElement arg, Class<?> type) {
        if (arg.isJsonNull()) {
            return null;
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
