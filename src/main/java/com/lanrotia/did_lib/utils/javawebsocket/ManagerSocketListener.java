/*
 * Reconnection policy that WsManager registers beside the caller's listener. On open it resets
 * both retry counters. On close it picks recovery by code: a server refusal rebuilds the client
 * through restoreConnect, while an unreachable or broken link reconnects the same client after a
 * delay. It works directly on the manager's package-private fields.
 */
package com.lanrotia.did_lib.utils.javawebsocket;

import com.lanrotia.did_lib.constants.WsCode;
import com.orhanobut.logger.Logger;

import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

class ManagerSocketListener implements SocketListener {
    final WsManager manager;

    ManagerSocketListener(WsManager manager) {

        this.manager = manager;
    }

    @Override
    public void onOpen(String msg) {
        Logger.d("WS--> onOpen, URI: %s", manager.socketClient.getURI().toString());
        // Reset to 1, not 0. After an open, at most 19 delayed reconnects (indices 1 to 19, below
        // 20) and 2 rebuilds follow. Before any open both counters start at 0.
        manager.retryIndex.set(1);
        manager.retryIndexApi.set(1);
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onClose(int code, final String reason, boolean remote) {
        switch (code) {
            case WsCode.SERVER_REFUSE:
                // Throws if the reason lacks the expected prefix.
                int errCode = manager.parseWsRefuse(reason);
                switch (errCode) {
                    case 403:
                        // A 403 refusal ends recovery, and callers read it through isEaValid.
                        manager.eaValid = false;
                        Logger.i("eaDid is invalid, ws wont reconnect...");
                        break;
                    default:
                        if (manager.retryIndexApi.get() >= WsManager.RETRY_COUNT_API) {
                            Logger.i("retry api reach max, reconnect end...");
                        } else {
                            manager.restoreConnect();
                            Logger.d("SERVER_REFUSE reconnect ... retry count is: %s", manager.retryIndexApi.get());
                            manager.retryIndexApi.incrementAndGet();
                        }
                        break;
                }
                break;
            case WsCode.UNREACHABLE:
            case WsCode.CONN_BREAK:
                if (manager.retryIndex.get() >= WsManager.RETRY_COUNT) {
                    Logger.i("retry reach max, reconnect end...");
                } else {
                    // Runs on an IO thread after RETRY_INTERVAL seconds. The counter below is
                    // bumped at once, so the log inside shows the incremented value.
                    Schedulers.io().scheduleDirect(()->{
                        manager.socketClient.reconnect();
                        Logger.d("RETRY_COUNT reconnect... retry count is: %s", manager.retryIndex.get());
                    }, WsManager.RETRY_INTERVAL, TimeUnit.SECONDS);
                    manager.retryIndex.incrementAndGet();
                }
                break;
            default:
                Logger.w("unKnow close release--> %s", code + " : " + reason);
                break;
        }

    }

    @Override
    public void onError(Exception ex) {
        if (ex instanceof ConnectException) {
            Logger.w("网络连接异常--> %s", ex.getMessage());
        }
    }

}
