/*
 * Owns the single WebSocket client and its reconnection state. init must run before connect, send
 * and the state queries; until then they do nothing or return false. init builds a client whose
 * listener list holds the caller's listener first and ManagerSocketListener second. On a server
 * refusal, restoreConnect closes the old client and builds a new one from a freshly fetched URL,
 * with the same listener order. The retry counters and eaValid are package-private so
 * ManagerSocketListener can update them.
 */
package com.lanrotia.did_lib.utils.javawebsocket;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * websocket 管理类
 */
public class WsManager {
    /**
     * Limit on delayed reconnects of the same client after an unreachable or broken link.
     */
    final static int RETRY_COUNT = 20;
    /**
     * Limit on full client rebuilds after a server refusal other than 403.
     */
    final static int RETRY_COUNT_API = 3;
    final static int RETRY_INTERVAL = 2;
    private volatile static WsManager instance;

    private UrlCallback callback;
    private SocketListener agcListener;
    private SocketListener mListener;

    MyWebSocketClient socketClient;

    boolean eaValid = true;

    AtomicInteger retryIndex = new AtomicInteger();
    AtomicInteger retryIndexApi = new AtomicInteger();

    public static WsManager getInstance() {
        // Double-checked locking, where the volatile field makes the published instance fully
        // built for other threads.
        if (instance == null) {
            synchronized (WsManager.class) {
                if (instance == null) {
                    instance = new WsManager();
                }
            }
        }
        return instance;
    }

    public WsManager() {
        mListener = new ManagerSocketListener(this);
    }

    public void init(UrlCallback callback, SocketListener socketListener) {
        this.callback = callback;
        this.agcListener = socketListener;
        LinkedList<SocketListener> listener = Lists.newLinkedList();
        listener.add(socketListener);
        listener.add(mListener);
        // A bad URL leaves socketClient null, so later calls become no-ops.
        socketClient = MyWebSocketClient.newInstance(callback.getUrl(), listener);

    }

    boolean isInit() {
        return callback != null && agcListener != null;
    }

    public void connect() {
        if (socketClient != null) {
            socketClient.connect();
        }
    }

    public void closeConnect() {
        if (socketClient != null) {
            socketClient.close();
        }
    }

    public boolean isOpen() {
        if (socketClient != null) {
            return socketClient.isOpen();
        }
        return false;
    }

    public boolean isClosed() {
        if (socketClient != null) {
            return socketClient.isClosed();
        }
        // No client counts as not closed, so isOpen and isClosed can both be false.
        return false;
    }

    public void send(String msg) {
        if (socketClient != null) {
            socketClient.send(msg);
        }
    }

    void restoreConnect() {
        Log.d(this.getClass().getSimpleName(), "restoreConnect");
        LinkedList<SocketListener> listener = Lists.newLinkedList();
        listener.add(agcListener);
        listener.add(mListener);

        // Closes the old client before swapping in a new one built from a freshly fetched URL.
        if (socketClient != null) {
            socketClient.close();
        }

        socketClient = MyWebSocketClient.newInstance(callback.getUrl(), listener);
        connect();
    }

    public static void registerNetworkChangedReceiver(Context context) {
        if (PermissionUtil.checkPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(new NetworkChangedReceiver(), filter);
            } catch (Exception e) {
                Logger.e("网络监听广播注册失败：", e);
            }
        } else {
            Logger.e("未获取到网络状态权限，广播监听器无法注册");
        }
    }

    public boolean isEaValid() {
        return eaValid;
    }

    final int parseWsRefuse(String reason) {
        if (!reason.startsWith("Invalid status code received:")) {
            throw new IllegalArgumentException("reason is illegal");
        }
        // Example: "Invalid status code received: 403 Status line: ..." becomes "403", then 403.
        // Fewer than three characters or non-digits after the prefix throw.
        reason = reason.replace("Invalid status code received:", "").trim().substring(0, 3);
        return Integer.parseInt(reason);
    }

}
