/*
 * Stand-in for the Reyun tracking SDK plug-in (type 9 in the settings' "plugins"): instead of
 * reporting to Reyun, each call writes one log line (tag "Reyun") with what it was given.
 */
package com.reyun.tracking;

import android.content.Context;
import android.util.Log;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.reyun.api.plugin.IReyunAnalytics;

public class ReyunAnalyticsPlugin implements IReyunAnalytics {

    private static final String TAG = "Reyun";

    private static void log(String line) {
        Log.d(TAG, line);
    }

    @Override
    public void init(Context context, AnalyticsParams params) {
        log("init " + params.getString("AppKey"));
    }

    @Override
    public String getAnalyticsChannel() {
        log("getAnalyticsChannel");
        return "reyun";
    }

    @Override
    public void onRegister(String accountId) {
        log("onRegister " + accountId);
    }

    @Override
    public void event(String eventId) {
        log("event " + eventId);
    }

    @Override
    public void onLogin(String accountId) {
        log("onLogin " + accountId);
    }

    @Override
    public void onStartPay(String orderId, String payPlat, String currency, float money) {
        log("onStartPay " + orderId + " " + payPlat + " " + currency + " " + money);
    }

    @Override
    public void onPurchase(String orderId, String payPlat, String currency, float money) {
        log("onPurchase " + orderId + " " + payPlat + " " + currency + " " + money);
    }

    @Override
    public void onAdShow(String adPlatform, String posId) {
        log("onAdShow " + adPlatform + " " + posId);
    }

    @Override
    public void onAdClick(String adPlatform, String posId) {
        log("onAdClick " + adPlatform + " " + posId);
    }

    @Override
    public void destroy() {
        log("destroy");
    }
}
