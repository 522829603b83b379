/*
 * Plugin contract behind ReyunAnalytics: init with the module's AnalyticsParams, then account,
 * custom-event, payment and ad hooks, and destroy at the end. Payments pass a currency string and
 * float money.
 */
package com.zeus.analytics.reyun.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

/**
 * 热云统计插件
 */
public interface IReyunAnalytics {

    void init(Context context, AnalyticsParams params);

    String getAnalyticsChannel();

    void onRegister(String accountId);

    void event(String eventId);

    void onLogin(String accountId);

    void onStartPay(String orderId, String payPlat, String currency, float money);

    void onPurchase(String orderId, String payPlat, String currency, float money);

    void onAdShow(String adPlatform, String posId);

    void onAdClick(String adPlatform, String posId);

    void destroy();
}
