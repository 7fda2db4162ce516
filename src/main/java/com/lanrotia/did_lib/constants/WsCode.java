/*
 * Close codes: 1006 and 1002 are the WebSocket codes for abnormal closure and protocol error, and
 * -1 marks an unreachable server.
 */
package com.lanrotia.did_lib.constants;

public class WsCode {
    public static final int CONN_BREAK = 1006;
    public static final int SERVER_REFUSE = 1002;
    public static final int UNREACHABLE = -1;
}
