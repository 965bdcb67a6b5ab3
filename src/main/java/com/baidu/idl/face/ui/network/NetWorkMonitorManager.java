/*
 * Logs once at init whether an active network exists. After that, a callback registered with
 * ConnectivityManager logs each time the system's default network becomes available or is lost.
 */
package com.baidu.idl.face.ui.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * Logs whether the device has a network, from the application's start on.
 */
public class NetWorkMonitorManager {
    private static final String TAG = "NetWorkMonitor";
    private static final NetWorkMonitorManager INSTANCE = new NetWorkMonitorManager();

    public static NetWorkMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Log.d(TAG, manager.getActiveNetwork() != null ? "network available" : "no network");
        // The anonymous callback is not stored, so it cannot be unregistered, and each further
        // init call adds another one and duplicates every log line.
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "network available");
            }

            @Override
            public void onLost(Network network) {
                Log.d(TAG, "network lost");
            }
        });
    }
}
