/*
 * Single front for the SDK's analytics, routing each call to the UMengAnalytics or ReyunAnalytics
 * singleton. init sets up UMengAnalytics with preInit and then init, and sets up ReyunAnalytics
 * after it. Pay, ad and login events and destroy go only to ReyunAnalytics, and valued custom
 * events go only to UMengAnalytics. No state is kept here beyond the one instance.
 */
package com.zeus.analytics.api;

import android.content.Context;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.reyun.ReyunAnalytics;
import com.zeus.analytics.umeng.UMengAnalytics;

import java.util.Map;

/**
 * 统计入口，把事件分发给友盟和热云
 */
public class ZeusAnalytics {

    private static final ZeusAnalytics instance = new ZeusAnalytics();

    private ZeusAnalytics() {
    }

    public static ZeusAnalytics getInstance() {
        return instance;
    }

    public void init(Context context) {
        UMengAnalytics.getInstance().preInit(context);
        UMengAnalytics.getInstance().init(context);
        ReyunAnalytics.getInstance().init(context);
    }

    public void payEvent(PayEvent payEvent) {
        // UMengAnalytics does not receive pay events through this path.
        ReyunAnalytics.getInstance().trackPay(payEvent);
    }

    public void customEventValue(String eventId, Map<String, String> params, int value) {
        UMengAnalytics.getInstance().trackEventValue(eventId, params, value);
    }

    public void adEvent(AdEvent adEvent) {
        ReyunAnalytics.getInstance().trackAdEvent(adEvent);
    }

    public void loginEvent(LoginEventInfo eventInfo) {
        ReyunAnalytics.getInstance().trackLogin(eventInfo);
    }

    public void destroy() {
        ReyunAnalytics.getInstance().destroy();
    }
}
