/*
 * Checks proof by QR code between two devices, and the checks on a QR code a device makes. One
 * test starts a second JVM that replays examples/prover.calls through RnHostExample as the prover.
 * Meanwhile this device, as verifier, registers, waits for the QR text the prover writes to a file
 * and verifies it. The two sides meet only through that file, the shared servers and the prover's
 * output. The other tests cover refused QR codes and the attributes and expiry of a QR code.
 */
package com.reactlibrary;

import com.google.gson.JsonObject;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.reactlibrary.StandInsRule.code;
import static com.reactlibrary.StandInsRule.connected;
import static com.reactlibrary.StandInsRule.data;
import static com.reactlibrary.StandInsRule.issued;
import static com.reactlibrary.StandInsRule.json;
import static com.reactlibrary.StandInsRule.registered;
import static com.reactlibrary.StandInsRule.standIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Device-to-device proof: a prover's QR code, and a verifier that checks it through the agency. */
public class ProofQrTest extends StandInsRule {

    @Test
    public void verifierChecksTheProofOfAProverInAnotherProcess() throws Exception {
        File qr = new File("target/proof-qr.json");
        // Drops a QR file left by an earlier run, so readFile waits for this prover's file.
        qr.delete();
        File out = new File("target/prover.out");
        // the prover is a second device: the example in its own JVM, on examples/prover.calls
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + "/bin/java");
        // The child JVM gets the same server settings as system properties, so it reaches the same
        // local servers.
        standIns.settings().forEach((key, value) -> command.add("-D" + key + "=" + value));
        command.add("-Drobolectric.usePreinstrumentedJars=false");
        command.add("-Djava.util.logging.config.file=src/test/resources/logging.properties");
        command.add("-Dcalls=examples/prover.calls");
        command.add("-cp");
        // Uses Surefire's test class path when the test runs under it, and this JVM's class path
        // otherwise.
        command.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
        command.add("org.junit.runner.JUnitCore");
        command.add(RnHostExample.class.getName());
        // The prover's output and errors both go to target/prover.out for the check at the end.
        Process prover = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(out).start();
        try {
            registered(js);
            // Waits up to 180 s for the prover to write its QR code.
            String code = js.readFile(qr.getPath(), 180000);
            JsonObject verified = json(data(js, "verifyProof", code));
            assertTrue(verified.get("credValid").getAsBoolean());
            assertTrue(verified.toString().contains("\"alice\""));

            JsonObject record = com.google.gson.JsonParser.parseString(data(js, "findProofVerifyList"))
                    .getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("alice", record.get("name").getAsString());
            // readProofRecord takes the record's numeric id and sets ifRead on it.
            assertEquals("true", data(js, "readProofRecord", record.get("id").getAsInt()));
            assertTrue(data(js, "findProofVerifyList").contains("\"ifRead\":true"));

            // The prover must finish within 120 s and must have printed its EVENT_SHOW_QR event
            // with SUCCESS, in the event line format RnHostExample uses.
            assertTrue(prover.waitFor(120, TimeUnit.SECONDS));
            assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).contains("event EVENT_SHOW_QR {errorCode=SUCCESS}"));
        } finally {
            // Kills the prover if it is still running, so a failing test leaves no JVM behind.
            prover.destroyForcibly();
        }
    }

    @Test
    public void expiredOrForeignQrIsRefused() throws Exception {
        registered(js);
        // Builds a QR text by hand with an expiry in 2000, so it is past due.
        String expired = "{\"credId\":\"c\",\"attrNames\":[\"name\"],\"inviteInfo\":"
                + new com.google.gson.Gson().toJson(standIns.organisation.info().get("invite"))
                + ",\"usage\":\"entry\",\"sign\":\"x\",\"expireTime\":\"2000-01-01 00:00:00\"}";
        assertEquals("QR_CODE_OVERDUE", code(js, "verifyProof", expired));
        // A text that is not QR JSON, or JSON with none of its fields, is a parameter error.
        assertEquals("PARAMS_ERROR", code(js, "verifyProof", "https://example.com/"));
        assertEquals("PARAMS_ERROR", code(js, "verifyProof", "{}"));
    }

    @Test
    public void qrNeedsAttributesTheCredentialHasAndExpiresFiveMinutesAfterWebTime() throws Exception {
        registered(js);
        String credId = issued(js, connected(js), "30");
        // An empty attribute list is refused. So is asking for height, which the issued credential
        // (name, age, gender, level) lacks.
        assertEquals("PARAMS_ERROR", code(js, "provideProof", credId, "", "", "entry"));
        assertEquals("PARAMS_ERROR", code(js, "provideProof", credId, "name,height", "", "entry"));

        JsonObject qr = json(data(js, "provideProof", credId, "name,age", "", "entry"));
        // The expiry is a yyyy-MM-dd HH:mm:ss text read in the local zone, and it must lie within
        // a minute of now plus 300 s.
        long expires = DateUtils.parseDate(qr.get("expireTime").getAsString(), "yyyy-MM-dd HH:mm:ss").getTime();
        long fiveMinutes = java.time.Instant.now().plusSeconds(300).toEpochMilli();
        assertTrue(Math.abs(expires - fiveMinutes) < 60000);
        assertEquals("entry", qr.get("usage").getAsString());
    }
}
