package com.reactlibrary;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrotia.did_lib.utils.javawebsocket.WsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import standin.StandIns;

/**
 * For tests of a device against the stand-in servers: starts them on a free loopback port and
 * points the library at them before it first reads its settings, gives each test a device, and
 * drives it through the module.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInsRule {
    protected JsHost js;

    @BeforeClass
    public static void servers() throws Exception {
        start();
    }

    @Before
    public void device() {
        js = new JsHost(RuntimeEnvironment.getApplication());
    }

    public static StandIns standIns;
    private static int phones;

    public static synchronized StandIns start() throws Exception {
        if (standIns == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            standIns = new StandIns(port);
            standIns.start(0, false);
            standIns.settings().forEach(System::setProperty);
        }
        return standIns;
    }

    public static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The data of a successful Result. */
    public static String data(JsHost js, String method, Object... args) throws Exception {
        JsonObject result = json(js.call(method, args));
        if (!"SUCCESS".equals(result.get("code").getAsString())) {
            throw new AssertionError(method + ": " + result);
        }
        return result.get("data").isJsonPrimitive() ? result.get("data").getAsString() : result.get("data").toString();
    }

    public static String code(JsHost js, String method, Object... args) throws Exception {
        return json(js.call(method, args)).get("code").getAsString();
    }

    /** A wiped device with a password, registered under a new phone, its WebSocket open. */
    public static String registered(JsHost js) throws Exception {
        data(js, "deleteSpace");
        data(js, "setupPwd", "123456", "pet");
        String phone = "1380000" + String.format("%04d", ++phones) + (int) (Math.random() * 10);
        data(js, "registerEA", phone, "1234");
        if (!js.await(() -> WsManager.getInstance().isOpen(), 10000)) {
            throw new AssertionError("no WebSocket");
        }
        return phone;
    }

    /** Connects the device to the organisation; gives the device's anonymous DID. */
    public static String connected(JsHost js) throws Exception {
        return data(js, "getAnonDid", standIns.organisation.info().get("invite"));
    }

    /** The organisation issues a credential to a connected device, which takes it; gives its credId. */
    public static String issued(JsHost js, String anonDid, String age) throws Exception {
        String applyId = data(js, "applyCredential", standIns.organisation.info().get("credDefId"), "Licence", "Org");
        java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
        values.put("name", "alice");
        values.put("age", age);
        values.put("gender", "1");
        values.put("level", "3");
        String nonce = standIns.organisation.offer(anonDid, values);
        data(js, "callbackCredApply", applyId, nonce);
        if (!js.await(() -> {
            try {
                return standIns.organisation.issue(nonce);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 30000)) {
            throw new AssertionError("no credential request came");
        }
        js.await(() -> {
            try {
                return "1".equals(data(js, "getIssuedCredCount"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 30000);
        return json(data(js, "receiveCredentialApply", applyId, null)).get("credId").getAsString();
    }
}
