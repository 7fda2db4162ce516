/*
 * Callbacks that MyWebSocketClient forwards each connection event to, in list order.
 */
package com.lanrotia.did_lib.utils.javawebsocket;

public interface SocketListener {
    void onOpen(String msg);
    void onMessage(String msg);
    void onClose(int code, String reason, boolean remote);
    void onError(Exception ex);

}
