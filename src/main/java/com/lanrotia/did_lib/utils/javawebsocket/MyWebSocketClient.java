/*
 * WebSocket client on the Java-WebSocket library that logs each connection event. It fans opens,
 * text messages, closes and errors out to a shared list of SocketListeners in list order.
 * WsManager passes its list in, so the caller's listener sees each event before
 * ManagerSocketListener.
 */
package com.lanrotia.did_lib.utils.javawebsocket;

import android.os.Looper;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class MyWebSocketClient extends WebSocketClient {
    public static final int CONNECTION_LOST_TIMEOUT = 10;

    private List<SocketListener> listeners;

    /**
     * Returns null instead of throwing when the URL cannot be parsed, so callers must allow for a
     * null client.
     */
    public static MyWebSocketClient newInstance(String url, List<SocketListener> listeners) {
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            Logger.e(e, url);
            return null;
        }
        MyWebSocketClient client = new MyWebSocketClient(uri, listeners);
        // Heartbeat interval, in seconds, for the library's lost-connection check.
        client.setConnectionLostTimeout(CONNECTION_LOST_TIMEOUT);
        return client;
    }

    private MyWebSocketClient(URI serverUri, List<SocketListener> listeners) {
        // Uses RFC 6455 framing, no extra handshake headers and a 10000 ms connect timeout.
        super(serverUri, new Draft_6455(), null, 10000);
        // The list is kept by reference, so later changes to it change who receives events.
        this.listeners = listeners;

    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Logger.d("WS--> onOpen, %s", handshakedata.getHttpStatusMessage());
        for (SocketListener listener : listeners) {
            listener.onOpen(handshakedata.toString());
        }
    }

    @Override
    public void onMessage(String message) {

        Logger.d("WS--> onMessage, %s", message);
        for (SocketListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        Logger.d("WS--> onMessage2, %s", bytes.toString());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger.d("WS--> onClose, %s, %s, %s", code, reason, remote);
        for (SocketListener listener : listeners) {
            listener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        Logger.e("WS--> onError: \n %s", ex.getMessage());

        for (SocketListener listener : listeners) {
            listener.onError(ex);
        }
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        // The superclass sends the pong reply, so dropping this call would leave pings unanswered.
        super.onWebsocketPing(conn, f);
        Logger.v("WS--> onWebsocketPing");
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        super.onWebsocketPong(conn, f);
        Log.v(this.getClass().getSimpleName(), "WS--> pong...");
    }

    public boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
