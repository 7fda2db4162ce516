/*
 * Drives the module's offline jobs by name through a JsHost, the way the JS side calls them, and
 * checks the JSON Result each returns. These jobs are the password, credential applications, space
 * usage, the uptime check and the launch intent reset. Every test starts from a wiped space,
 * because start runs deleteSpace first. The helpers parse the Result text: data insists on SUCCESS
 * and hands back the data as raw JSON text, while code returns only the code, for the cases that
 * must fail.
 */
package com.reactlibrary;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs that need no server, called through the module as JS calls them. */
@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest {
    private JsHost js;

    @Before
    public void start() throws Exception {
        js = new JsHost(RuntimeEnvironment.getApplication());
        // Wipes any password and records left by an earlier test, so each test sees a device with
        // no password and no applications.
        js.call("deleteSpace");
    }

    private JsonObject result(String name, Object... args) throws Exception {
        return JsonParser.parseString(js.call(name, args)).getAsJsonObject();
    }

    /**
     * Returns data as JSON text without unquoting it: a string comes back with its quotes, as in
     * "\"car\"", while true, false and numbers come back bare.
     */
    private String data(String name, Object... args) throws Exception {
        JsonObject result = result(name, args);
        // The whole Result is the failure message, so a wrong code shows what the module answered.
        assertEquals(result.toString(), "SUCCESS", result.get("code").getAsString());
        return result.get("data").toString();
    }

    private String code(String name, Object... args) throws Exception {
        return result(name, args).get("code").getAsString();
    }

    @Test
    public void passwordIsSetCheckedChangedAndHinted() throws Exception {
        // On a wiped space there is no password, and checking any value answers false rather than
        // an error.
        assertEquals("false", data("isSetupPwd"));
        assertEquals("false", data("checkPwd", "123456"));
        assertEquals("true", data("setupPwd", "123456", "pet"));
        assertEquals("true", data("isSetupPwd"));
        // A second setup is refused and keeps the first password, which is why checkPwd with
        // 123456 still passes next.
        assertEquals("PASSWORD_EXIST", code("setupPwd", "000000", "other"));
        assertEquals("true", data("checkPwd", "123456"));
        assertEquals("false", data("checkPwd", "12345"));

        // A wrong old password gives PASSWORD_ERROR and an empty new one PARAMS_ERROR, and neither
        // changes the password, as the successful update with 123456 then shows.
        assertEquals("PASSWORD_ERROR", code("updatePwd", "wrong", "654321", "car"));
        assertEquals("PARAMS_ERROR", code("updatePwd", "123456", "", "car"));
        assertEquals("true", data("updatePwd", "123456", "654321", "car"));
        assertEquals("false", data("checkPwd", "123456"));
        assertEquals("true", data("checkPwd", "654321"));
        assertEquals("\"car\"", data("getPwdHint"));
    }

    @Test
    public void credentialApplicationRecordsFollowTheirState() throws Exception {
        // The applyId comes as a JSON string, so it is parsed to drop its quotes before being
        // passed back.
        String applyId = JsonParser.parseString(data("applyCredential", "def-1", "Degree", "Uni")).getAsString();
        assertEquals("\"UNAPPLY\"", data("refreshCredProgress", applyId));
        // The callback moves the application from UNAPPLY to APPLYED.
        assertEquals("true", data("callbackCredApply", applyId, "42"));
        assertEquals("\"APPLYED\"", data("refreshCredProgress", applyId));
        JsonObject listed = JsonParser.parseString(data("findCredentialApply")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(applyId, listed.get("applyId").getAsString());
        assertEquals("Uni", listed.get("issuerName").getAsString());
        // Nothing has been issued yet, so the issued count stays 0 after the callback.
        assertEquals("0", data("getIssuedCredCount"));

        assertEquals("true", data("deleteCredentialApply", applyId));
        assertEquals("[]", data("findCredentialApply"));
        // Once deleted, the record is gone for every job: delete and callback give DB_NOT_EXIST,
        // while refresh gives CRED_APPLY_NOT_FOUND.
        assertEquals("DB_NOT_EXIST", code("deleteCredentialApply", applyId));
        assertEquals("DB_NOT_EXIST", code("callbackCredApply", applyId, "42"));
        assertEquals("CRED_APPLY_NOT_FOUND", code("refreshCredProgress", applyId));
    }

    @Test
    public void spaceUsageCountsRecordsAndDeleteSpaceWipesAll() throws Exception {
        data("setupPwd", "123456", "pet");
        data("applyCredential", "def-1", "Degree", "Uni");
        data("applyCredential", "def-2", "Licence", "City");
        JsonObject usage = JsonParser.parseString(data("getSpaceUsage")).getAsJsonObject();
        assertEquals(2, usage.get("credApplyCount").getAsInt());
        assertEquals(0, usage.get("credCount").getAsInt());
        // spaceUsage is a numeric string, and any positive size passes.
        assertTrue(Double.parseDouble(usage.get("spaceUsage").getAsString()) > 0);

        // deleteSpace clears the password and the applications together, and the usage count drops
        // back to 0.
        assertEquals("true", data("deleteSpace"));
        assertEquals("false", data("isSetupPwd"));
        assertEquals("[]", data("findCredentialApply"));
        assertEquals("0", JsonParser.parseString(data("getSpaceUsage")).getAsJsonObject().get("credApplyCount").getAsString());
    }

    @Test
    public void backTimeTellsWhetherTheDeviceHasBeenUpLongerThanTheHours() throws Exception {
        // Advances Robolectric's clock by five hours. With 0 the answer turns from false at 5 h to
        // true at 7 h, and 8 still answers false at 7 h, so the cut-off is later for 8 than for 0.
        ShadowSystemClock.advanceBy(Duration.ofHours(5));
        assertEquals("false", data("backTime", 0));
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        assertEquals("true", data("backTime", 0));
        assertEquals("false", data("backTime", 8));
    }

    @Test
    public void resetUrlDropsTheLaunchIntent() throws Exception {
        // Makes a view intent carrying a URL the one the activity was launched with.
        js.activity.get().setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("did://open?x=1")));
        // resetURL answers plain text, not a Result, so the raw call value is compared.
        assertEquals("true", js.call("resetURL"));
        Intent intent = js.activity.get().getIntent();
        // The launch intent is replaced by a MAIN intent with no data, so a later read of the
        // intent finds no URL.
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertNull(intent.getData());
    }
}
