// Stand-in for the WebSocket client library: holds the default WebSocketManager and, once asked,
// watches connectivity so the manager reconnects when the network comes back.
package com.zhangke.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class WebSocketHandler {

    private static WebSocketManager defaultManager;
    private static BroadcastReceiver networkReceiver;

    private WebSocketHandler() {
    }

    /** Creates the default manager from setting (closing any earlier one) and returns it. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (defaultManager != null) defaultManager.close();
        defaultManager = new WebSocketManager(setting);
        return defaultManager;
    }

    /** The default manager, or null before init. */
    public static synchronized WebSocketManager getDefault() {
        return defaultManager;
    }

    /**
     * Registers (once) for connectivity changes: when the network is back, the default manager
     * is idle and its setting asks for it, the manager reconnects.
     */
    public static synchronized void registerNetworkChangedReceiver(Context context) {
        if (networkReceiver != null) return;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (isInitialStickyBroadcast()) return;
                WebSocketManager manager = getDefault();
                if (manager == null || !manager.getSetting().isReconnectWithNetworkChanged()) return;
                if (isOnline(c) && manager.isIdle()) manager.reconnect();
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(networkReceiver, filter);
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
