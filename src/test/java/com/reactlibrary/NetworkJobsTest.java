/*
 * Runs the jobs that need the servers, which are started once on a loopback port, through the same
 * JsHost calls JS makes. Each test first takes a wiped, registered device with an open WebSocket.
 * It then connects, receives credentials, answers proof requests, backs up or loses its
 * connection. Anything that lands after a call returns is waited for with js.await and a timeout
 * in milliseconds.
 */
package com.reactlibrary;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrotia.did_lib.utils.javawebsocket.WsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.reactlibrary.StandInsRule.code;
import static com.reactlibrary.StandInsRule.connected;
import static com.reactlibrary.StandInsRule.data;
import static com.reactlibrary.StandInsRule.issued;
import static com.reactlibrary.StandInsRule.json;
import static com.reactlibrary.StandInsRule.registered;
import static com.reactlibrary.StandInsRule.standIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The jobs that talk to the maker's servers, against the stand-ins, through the module. */
public class NetworkJobsTest extends StandInsRule {

    @Test
    public void registerOncePerPhone() throws Exception {
        // registered wipes the space, sets password 123456, registers a fresh phone number and
        // returns it.
        String phone = registered(js);
        assertEquals("true", data(js, "isRegisterEA"));
        // Registering again on the same device is refused as a repeat.
        assertEquals("REPETITIVE_OPERATION", code(js, "registerEA", phone, "1234"));

        data(js, "deleteSpace");
        data(js, "setupPwd", "123456", "pet");
        // On a wiped device the same phone is refused with REGISTED_EA, and the device stays
        // unregistered.
        assertEquals("REGISTED_EA", code(js, "registerEA", phone, "1234"));
        assertEquals("false", data(js, "isRegisterEA"));
    }

    @Test
    public void connectByDidThenByInvite() throws Exception {
        registered(js);
        // Connecting with the organisation's DID gives the device's anonymous DID for it.
        String byDid = data(js, "connectOrgByDid", standIns.organisation.info().get("did"));
        assertTrue(byDid.startsWith("did:brop:"));
        // Connecting by invite afterwards gives the same anonymous DID.
        assertEquals(byDid, connected(js));
    }

    @Test
    public void issuedCredentialIsReceivedListedAndDeleted() throws Exception {
        registered(js);
        // issued applies, has the organisation offer and issue with age 30, takes the credential
        // and returns its credId.
        String credId = issued(js, connected(js), "30");
        JsonArray held = JsonParser.parseString(data(js, "findCredential")).getAsJsonArray();
        assertEquals(1, held.size());
        // The held credential shows the issued values under valuesMap, with age as the string
        // "30".
        assertEquals("30", held.get(0).getAsJsonObject().getAsJsonObject("valuesMap").get("age").getAsString());

        // Deleting a credential needs the password, and the wrong one leaves the credential in
        // place.
        assertEquals("PASSWORD_ERROR", code(js, "deleteCredential", credId, "000000"));
        assertEquals("true", data(js, "deleteCredential", credId, "123456"));
        assertEquals("[]", data(js, "findCredential"));
    }

    @Test
    public void proofRequestBecomesATodoAndIsProved() throws Exception {
        registered(js);
        String anonDid = connected(js);
        issued(js, anonDid, "30");
        // The organisation asks for a proof that age >= 18, and the device is given up to 10 s to
        // send JS an EVENT_TODO event.
        standIns.organisation.requestProof(anonDid, "age", ">=", "18");
        assertTrue(js.await(() -> js.events.stream().anyMatch(e -> e.startsWith("EVENT_TODO")), 10000));

        JsonObject todo = JsonParser.parseString(data(js, "getTodoList")).getAsJsonArray().get(0).getAsJsonObject();
        String id = todo.get("id").getAsString();
        assertFalse(todo.get("isRead").getAsBoolean());
        assertEquals("Example Licensing Office", json(data(js, "getTodo", id)).get("name").getAsString());
        assertEquals("DB_NOT_EXIST", code(js, "getTodo", "999999"));
        assertEquals("true", data(js, "readRequest", id));
        assertEquals("true", data(js, "optRequest", id));
        todo = json(data(js, "getTodo", id));
        assertTrue(todo.get("isRead").getAsBoolean() && todo.get("isOp").getAsBoolean());

        String request = todo.get("proofRequest").getAsString();
        // The request matches the held credential. With its definition id swapped for another, no
        // held credential fits and the answer holds MISSING.
        assertTrue(data(js, "matchProof", request).contains("\"MATCHED\""));
        assertTrue(data(js, "matchProof", request.replace(standIns.organisation.info().get("credDefId").toString(), "other"))
                .contains("\"MISSING\""));
        assertEquals("true", data(js, "provideMatchProof", request));
        // The proof goes to the organisation, which records a verdict within 15 s.
        assertTrue(js.await(() -> !standIns.organisation.verdicts().isEmpty(), 15000));
        Map<String, Object> verdict = standIns.organisation.verdicts().get(0);
        assertEquals(true, verdict.get("valid"));
    }

    @Test
    public void startWhenRegisteredConnectsCachesDefinitionsAndPushesUnreadTodo() throws Exception {
        registered(js);
        String anonDid = connected(js);
        js.activity.pause().stop();
        standIns.organisation.requestProof(anonDid, "age", ">=", "18");
        assertTrue(js.await(() -> {
            try {
                return data(js, "getTodoList").contains("proofRequest");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        assertTrue(js.events.isEmpty());
        // Closing the socket means the start below must open it again itself.
        WsManager.getInstance().closeConnect();

        js.start(RuntimeEnvironment.getApplication());
        assertTrue(js.events.stream().anyMatch(e -> e.startsWith("EVENT_TODO")));
        assertTrue(js.await(() -> WsManager.getInstance().isOpen(), 10000));
        assertTrue(js.await(() -> {
            try {
                // getDefs answers the cached text itself, not a Result
                return js.call("getDefs").contains(standIns.organisation.info().get("credDefId").toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
    }

    @Test
    public void backupRestoresOnANewDevice() throws Exception {
        registered(js);
        String credId = issued(js, connected(js), "30");
        // A backup needs the current password.
        assertEquals("PASSWORD_ERROR", code(js, "backupSpace", "000000"));
        String backup = data(js, "backupSpace", "123456");

        data(js, "deleteSpace");
        data(js, "setupPwd", "654321", "new");
        // The backup made under 123456 is imported on a device reset to 654321, by passing the new
        // password.
        assertEquals("true", data(js, "importSpace", backup, "654321"));
        assertTrue(data(js, "findCredential").contains(credId));
        // After the import the socket opens again and the organisation can be reached by invite.
        assertTrue(js.await(() -> WsManager.getInstance().isOpen(), 10000));
        assertTrue(connected(js).startsWith("did:brop:"));
    }

    @Test
    public void deviceReconnectsWhenTheAgencyDrops() throws Exception {
        registered(js);
        // Asks the agency server to drop its connection. The response is closed so the HTTP client
        // releases it.
        okhttp3.Response dropped = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(standIns.base + "/agency/drop").build()).execute();
        dropped.close();
        assertTrue(js.await(() -> !WsManager.getInstance().isOpen(), 5000));
        // The socket is seen closed and then reopens by itself within 10 s, with nothing else done
        // by the test.
        assertTrue(js.await(() -> WsManager.getInstance().isOpen(), 10000));
        assertTrue(connected(js).startsWith("did:brop:"));
    }

    @Test
    public void closedConnectionComesBackWhenTheNetworkDoes() throws Exception {
        registered(js);
        WsManager.getInstance().closeConnect();
        assertTrue(js.await(() -> WsManager.getInstance().isClosed(), 5000));
        js.idle(3000);
        // a normal close is not retried; the network coming back restores it
        assertFalse(WsManager.getInstance().isOpen());
        // Jobs that need the socket answer WS_DISCONNECT while it is closed.
        assertEquals("WS_DISCONNECT", code(js, "getAnonDid", standIns.organisation.info().get("invite")));
        // A connectivity broadcast is what brings the socket back here.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(js.await(() -> WsManager.getInstance().isOpen(), 10000));
        // the invite tried while closed is not left pending
        assertTrue(connected(js).startsWith("did:brop:"));
    }
}
