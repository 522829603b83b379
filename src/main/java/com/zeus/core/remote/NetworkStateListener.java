/*
 * Watches connectivity broadcasts and starts a login when the network comes back. register creates
 * a receiver and attaches it to the SDK context for CONNECTIVITY_ACTION. unregister detaches it
 * and drops the reference. On each broadcast the receiver compares current availability with the
 * stored previous state. Only a change from unavailable to available, while no user is logged in
 * or logging in, calls UserSession.login(). The previous-state flag is static.
 */
package com.zeus.core.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zeus.core.ZeusSDK;
import com.zeus.core.internal.user.UserSession;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

public class NetworkStateListener {

    private static final String TAG = NetworkStateListener.class.getName();

    /**
     * Starts as true, so no login is triggered until one broadcast has recorded the network as
     * unavailable. For the sequence available, unavailable, available, only the third broadcast
     * can log in.
     */
    private static boolean lastNetworkState = true;

    private static NetworkReceiver receiver;

    public static void register() {
        LogUtils.d(TAG, "[network state listener] register");
        receiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The SDK's own context is used for registration, and nothing is registered when it is
        // null.
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public static void unregister() {
        LogUtils.d(TAG, "[network state listener] unregister");
        if (receiver != null) {
            Context context = ZeusSDK.getInstance().getContext();
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        }
        // The reference is cleared even when no context was available to unregister with.
        receiver = null;
    }

    /**
     * 网络状态广播类
     */
    public static class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                LogUtils.d(TAG, "[network state change] ");
                // Availability is read from the SDK context rather than the context passed to
                // onReceive.
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
                LogUtils.d(TAG, "[network state is available] " + isNetworkAvailable);
                if (!lastNetworkState) {
                    //从断网状态转为联网状态
                    if (isNetworkAvailable) {
                        // The logging-in check keeps repeated broadcasts from starting a second
                        // login while one is in progress.
                        if (!UserSession.isLogin() && !UserSession.isLoggingIn()) {
                            UserSession.login();
                        }
                    }
                }
                // Updated on every matching broadcast, so consecutive "unavailable" events keep
                // the listener waiting for the next recovery.
                lastNetworkState = isNetworkAvailable;
            }
        }
    }
}
