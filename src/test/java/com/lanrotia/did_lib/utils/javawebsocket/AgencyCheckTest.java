/*
 * Exercises the device's socket link to the agency through JS-side calls made on js. A device
 * whose EA registration was refused must mark its EA invalid, stay disconnected and refuse proof
 * calls. A reconnect to an unparsable address must leave the socket closed. A forwarded message
 * must reach the to-do list only when its signature matches the key it names.
 */
package com.lanrotia.did_lib.utils.javawebsocket;

import com.google.gson.Gson;
import com.lanrotia.did_lib.pojo.bo.Biz;
import com.lanrotia.did_lib.pojo.bo.WsMsgDTO;
import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.enums.ActionEnum;
import com.lanrotia.did_lib.service.DaoManage;
import com.lanrotia.did_lib.service.SdkWrap;
import com.pelnerel.bropdid.anoncreds.CredentialFilter;
import com.pelnerel.bropdid.anoncreds.ProofRequest;
import com.pelnerel.bropdid.crypto.Crypto;
import com.pelnerel.bropdid.did.Did;
import com.reactlibrary.StandInsRule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.Collections;

import static com.reactlibrary.StandInsRule.code;
import static com.reactlibrary.StandInsRule.connected;
import static com.reactlibrary.StandInsRule.data;
import static com.reactlibrary.StandInsRule.registered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the device refuses from the agency, and what the agency refuses from it. */
public class AgencyCheckTest extends StandInsRule {

    @Test
    public void unregisteredDeviceIsRefusedAndStopsTrying() throws Exception {
        String phone = registered(js);
        data(js, "deleteSpace");
        data(js, "setupPwd", "123456", "pet");
        // the refused registration leaves the device with an EA DID the agency does not know
        assertEquals("REGISTED_EA", code(js, "registerEA", phone, "1234"));
        // Restarting the app makes the SDK connect with the EA DID the agency rejects. The wait
        // allows up to 15 seconds for WsManager to mark it invalid; after that the socket must be
        // closed and provideMatchProof must fail with EA_DID_INVALID.
        js.start(RuntimeEnvironment.getApplication());

        assertTrue(js.await(() -> !WsManager.getInstance().isEaValid(), 15000));
        assertFalse(WsManager.getInstance().isOpen());
        assertEquals("EA_DID_INVALID", code(js, "provideMatchProof", "{}"));
    }

    @Test
    public void reconnectToAnAddressThatDoesNotParseDoesNothing() {
        // A fresh WsManager rather than getInstance(), so the shared connection is untouched;
        // restoreConnect must return without opening a socket.
        WsManager manager = new WsManager();
        manager.init(() -> "ws://no host", null);
        manager.restoreConnect();
        assertFalse(manager.isOpen());
    }

    @Test
    public void messageWhoseSignatureDoesNotMatchItsKeyIsIgnored() throws Exception {
        registered(js);
        String anonDid = connected(js);
        AnonConnPO conn = DaoManage.getAnonConnDao().loadAll().get(0);
        Did did = SdkWrap.getInstance().getDid();
        Crypto crypto = SdkWrap.getInstance().getCrypto();
        String anonVk = did.keyForLocalDid(anonDid);
        ProofRequest.RequestedPredicate predicate = new ProofRequest.RequestedPredicate("age", ">=", "18",
                Collections.singletonList(new CredentialFilter(null, null, null, null, "def")));
        // The request is authCrypted from the anonymous DID's key to the other DID's key and
        // becomes the biz detail of a SUCCESS ProofRequest message.
        ProofRequest request = new ProofRequest(BigInteger.TEN, conn.getOtherDid(), "x", Collections.singletonList(predicate));
        Biz biz = new Biz().setCode("SUCCESS").setType("ProofRequest")
                .setDetail(crypto.authCrypt(anonVk, did.keyForLocalDid(conn.getOtherDid()), new Gson().toJson(request)));

        WsMsgDTO msg = new WsMsgDTO();
        msg.setDid(anonDid);
        msg.setVk(did.keyForLocalDid(conn.getPairDid()));
        msg.setAction(ActionEnum.ANA_FORWARD);
        msg.setNotice("");
        msg.setBiz(new Gson().toJson(biz));
        // The signed text joins did, vk, action, notice and biz in this order. The second half
        // passes only if the receiver checks signatures over this same layout.
        String raw = "did=" + msg.getDid() + "&vk=" + msg.getVk() + "&action=ANA_FORWARD&notice=&biz=" + msg.getBiz();
        // The message names the pair DID's key as vk but is signed with anonVk, so the signature
        // does not match the named key.
        msg.setSignature(crypto.cryptoSign(anonVk, raw));
        WsManager.getInstance().socketClient.onMessage(new Gson().toJson(msg));
        // Gives the device three seconds to handle the message before checking that the to-do list
        // is still empty.
        js.idle(3000);
        assertEquals("[]", data(js, "getTodoList"));

        // the same message signed by the key it names is taken
        msg.setVk(anonVk);
        // The pair key inside raw is swapped for anonVk, so the signed text matches the message's
        // new vk.
        msg.setSignature(crypto.cryptoSign(anonVk, raw.replace(did.keyForLocalDid(conn.getPairDid()), anonVk)));
        WsManager.getInstance().socketClient.onMessage(new Gson().toJson(msg));
        assertTrue(js.await(() -> {
            // BooleanSupplier cannot throw checked exceptions, so any failure from data is
            // rethrown unchecked.
            try {
                return !"[]".equals(data(js, "getTodoList"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
    }
}
