package com.reactlibrary;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: plays the app that hosts the module. Runs the calls in the file named by -Dcalls, one
 * a line, written as JS writes them, name(arg, ...) with JSON arguments ("$N" is the data of the
 * N-th call's Result, "$N.field.0" a path in it); fetch(url) or fetch(url, body) for a server (a
 * path is on the register host); writeFile(path, value) and readFile(path) to hand a value, a QR
 * code, to another run; "wait N" to keep the device running N seconds; "start" for the app
 * starting again. Prints each promise's value and each event sent to JS. Not part of the plain
 * test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class RnHostExample {
    private static final Pattern CALL = Pattern.compile("(\\w+)\\((.*)\\)");

    @Test
    public void run() throws Exception {
        JsHost js = new JsHost(RuntimeEnvironment.getApplication());
        int n = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("start")) {
                js.start(RuntimeEnvironment.getApplication());
            } else if (line.startsWith("wait ")) {
                js.idle(Long.parseLong(line.substring(5).trim()) * 1000);
            } else {
                Matcher m = CALL.matcher(line);
                if (!m.matches()) {
                    throw new IllegalArgumentException("not a call: " + line);
                }
                List<JsonElement> args = new ArrayList<>();
                JsonParser.parseString("[" + m.group(2) + "]").getAsJsonArray().forEach(args::add);
                String result;
                if (m.group(1).equals("fetch")) {
                    result = js.fetch(args.get(0).getAsString(), args.size() > 1 ? args.get(1) : null);
                } else if (m.group(1).equals("writeFile")) {
                    result = js.writeFile(args.get(0).getAsString(), args.get(1));
                } else if (m.group(1).equals("readFile")) {
                    result = js.readFile(args.get(0).getAsString(), 120000);
                } else {
                    result = js.call(m.group(1), args, 30000);
                }
                System.out.println("[" + (++n) + "] " + line + " -> " + result);
            }
            for (String event : js.events) {
                System.out.println("    event " + event);
            }
            js.events.clear();
        }
    }
}
