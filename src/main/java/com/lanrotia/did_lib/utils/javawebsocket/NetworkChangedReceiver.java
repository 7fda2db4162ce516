package com.lanrotia.did_lib.utils.javawebsocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;

/**
 * When the network comes back, restores the WebSocket connection if it is down and the EA is
 * still valid.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Logger.w("network lost");
            return;
        }
        WsManager manager = WsManager.getInstance();
        if (manager.isInit() && manager.isEaValid() && !manager.isOpen()) {
            manager.restoreConnect();
        }
    }
}
