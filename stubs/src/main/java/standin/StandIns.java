/*
 * Runs one NanoWSD server on 127.0.0.1. serve checks a /connect WebSocket query with the agency,
 * answers 403 on failure, and otherwise keeps the registration under the session; openWebSocket
 * takes it back out and routes frames both ways. serveHttp answers the register, contract,
 * definitions and backup routes and passes /org/ actions to the organisation. A backup is kept
 * under a random id as phone and wallet, and restoring it rebinds that phone to the new DID and
 * key. /agency/drop closes every socket after about 300 ms, and any exception becomes a 500 answer
 * carrying its text.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanrotia.did_lib.pojo.mw.ContractReq;
import com.lanrotia.did_lib.pojo.req.BackupReq;
import com.lanrotia.did_lib.pojo.req.RegisterReq;
import com.lanrotia.did_lib.pojo.req.RestoreReq;
import com.lanrotia.did_lib.pojo.resp.BackupResp;
import com.lanrotia.did_lib.pojo.resp.RegistryResp;
import com.lanrotia.did_lib.pojo.resp.RestoreResp;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoWSD;

/**
 * Stand-ins for the maker's servers, on one loopback port: the register and contract server
 * (register-ea, backup/save and the restore URL it gives, definitions, common/contract, sms; every
 * answer carries a Date header, the library's web time), the WebSocket agency at /connect, and an
 * organisation driven over /org/... . Run main with the port; it prints the settings that point
 * the library here.
 */
public class StandIns extends NanoWSD {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final String base;
    public final ContractStore store = new ContractStore();
    public final Agency agency;
    public final Organisation organisation;
    private final Map<String, String[]> backups = new ConcurrentHashMap<>();
    private final Map<IHTTPSession, Agency.Registration> connecting = new ConcurrentHashMap<>();

    public StandIns(int port) throws Exception {
        super("127.0.0.1", port);
        base = "http://127.0.0.1:" + port;
        agency = new Agency(base + "/agency");
        organisation = new Organisation(agency, store);
    }

    /** The settings (Java system properties) that point the library at these stand-ins. */
    public Map<String, String> settings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("did.register_host", base);
        settings.put("did.ws_host", base.replace("http:", "ws:"));
        settings.put("did.web_time_url", base + "/");
        return settings;
    }

    public static void main(String[] args) throws Exception {
        StandIns standIns = new StandIns(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        standIns.start(0, false);
        StringBuilder flags = new StringBuilder();
        standIns.settings().forEach((key, value) -> flags.append(" -D").append(key).append('=').append(value));
        System.out.println("stand-ins listening on " + standIns.base + "; point the library here with:" + flags);
        System.out.println("organisation: " + GSON.toJson(standIns.organisation.info()));
        Thread.currentThread().join();
    }

    private static Response json(Object body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json", GSON.toJson(body));
    }

    private static Response agc(int errCode, String errMsg, Object result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errCode", errCode);
        body.put("errMsg", errMsg);
        body.put("result", result);
        return json(body);
    }

    private static Response error(Response.Status status, String message) {
        return newFixedLengthResponse(status, "text/plain", message);
    }

    private static String body(IHTTPSession session) throws IOException, ResponseException {
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        return files.getOrDefault("postData", "");
    }

    /** The connect query, read raw: the Base64 signature is not URL-encoded. */
    private static Map<String, String> query(IHTTPSession session) {
        Map<String, String> params = new HashMap<>();
        String raw = session.getQueryParameterString();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    /** The connect parameters are checked once, here; the socket then opens for their registration. */
    @Override
    public Response serve(IHTTPSession session) {
        if (session.getUri().equals("/connect") && isWebsocketRequested(session)) {
            Map<String, String> q = query(session);
            // The signed text is rebuilt in a fixed order (did, nonce, timestamp) from the raw
            // values, so a parameter that is missing shows up as "null" in that text.
            Agency.Registration reg = agency.connect(q.get("did"), "did=" + q.get("did") + "&nonce=" + q.get("nonce")
                    + "&timestamp=" + q.get("timestamp"), q.get("signature"));
            if (reg == null) {
                return error(Response.Status.FORBIDDEN, "Forbidden");
            }
            connecting.put(session, reg);
        }
        return super.serve(session);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        Agency.Registration reg = connecting.remove(handshake);
        return new WebSocket(handshake) {
            @Override
            protected void onOpen() {
                reg.socket = text -> {
                    try {
                        send(text);
                    } catch (IOException e) {
                        System.err.println("agency: send failed: " + e);
                    }
                };
            }

            @Override
            protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            }

            @Override
            protected void onMessage(WebSocketFrame message) {
                agency.onMessage(reg, message.getTextPayload());
            }

            @Override
            protected void onPong(WebSocketFrame pong) {
            }

            @Override
            protected void onException(IOException exception) {
            }
        };
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        try {
            String uri = session.getUri();
            switch (uri) {
                case "/":
                    return newFixedLengthResponse("ok");
                case "/sms":
                    return agc(0, "success", "sent");
                case "/register-ea": {
                    RegisterReq req = GSON.fromJson(body(session), RegisterReq.class);
                    RegistryResp resp = agency.register(req.getPhone(), req.getDid(), req.getVk());
                    return resp == null ? agc(200002, "phone already registered", null) : agc(0, "success", resp);
                }
                case "/backup/save": {
                    BackupReq req = GSON.fromJson(body(session), BackupReq.class);
                    String id = UUID.randomUUID().toString().replace("-", "");
                    backups.put(id, new String[]{req.getTelephone(), req.getWallet()});
                    BackupResp resp = new BackupResp();
                    resp.setBackupUrl(base + "/backup/restore/" + id);
                    resp.setBackupTime(String.valueOf(System.currentTimeMillis()));
                    return agc(0, "success", resp);
                }
                case "/definitions":
                    return json(Collections.singletonList(organisation.info()));
                case "/common/contract":
                    return agc(0, "success", store.call(GSON.fromJson(body(session), ContractReq.class)));
                case "/agency/drop":
                    // every connection drops without a close frame, once this answer is out
                    new Thread(() -> {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            return;
                        }
                        asyncRunner.closeAll();
                    }).start();
                    return json(true);
                default:
                    break;
            }
            if (uri.startsWith("/backup/restore/")) {
                String[] backup = backups.get(uri.substring("/backup/restore/".length()));
                if (backup == null) {
                    return agc(404, "no such backup", null);
                }
                RestoreReq req = GSON.fromJson(body(session), RestoreReq.class);
                agency.rebind(backup[0], req.getDid(), req.getVk());
                RestoreResp resp = new RestoreResp();
                resp.setWallet(backup[1]);
                return agc(0, "success", resp);
            }
            if (uri.startsWith("/org/")) {
                return org(uri.substring(5), session);
            }
            return error(Response.Status.NOT_FOUND, "not found");
        } catch (Exception e) {
            return error(Response.Status.INTERNAL_ERROR, String.valueOf(e));
        }
    }

    private Response org(String action, IHTTPSession session) throws Exception {
        switch (action) {
            case "info":
                return json(organisation.info());
            case "verdicts":
                return json(organisation.verdicts());
            default:
                break;
        }
        JsonObject req = GSON.fromJson(body(session), JsonObject.class);
        switch (action) {
            case "offer":
                Map<String, String> values = GSON.fromJson(req.get("values"), new TypeToken<Map<String, String>>() {
                }.getType());
                return json(Collections.singletonMap("nonce", organisation.offer(req.get("did").getAsString(), values)));
            case "issue":
                return json(Collections.singletonMap("issued", organisation.issue(req.get("nonce").getAsString())));
            case "proof-request":
                return json(organisation.requestProof(req.get("did").getAsString(), req.get("attr").getAsString(),
                        req.get("ptype").getAsString(), req.get("value").getAsString()));
            default:
                return error(Response.Status.NOT_FOUND, "not found");
        }
    }
}
