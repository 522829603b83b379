/*
 * Stand-in for the UMeng analytics SDK plug-in (type 4 in the settings' "plugins"): instead of
 * reporting to UMeng, each call writes one log line (tag "UMeng") with what it was given.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.umeng.api.plugin.IUMengAnalytics;

import java.util.Map;

public class UMengAnalyticsPlugin implements IUMengAnalytics {

    private static final String TAG = "UMeng";

    private static void log(String line) {
        Log.d(TAG, line);
    }

    private static String name(Context context) {
        return context != null ? context.getClass().getSimpleName() : null;
    }

    @Override
    public void preInit(Context context, AnalyticsParams params) {
        log("preInit " + params.getString("AppKey") + " " + params.getString("Channel"));
    }

    @Override
    public void init(Context context, AnalyticsParams params) {
        log("init " + params.getString("AppKey") + " " + params.getString("Channel"));
    }

    @Override
    public String getAnalyticsChannel() {
        log("getAnalyticsChannel");
        return "umeng";
    }

    @Override
    public void onResume(Context context) {
        log("onResume " + name(context));
    }

    @Override
    public void onPause(Context context) {
        log("onPause " + name(context));
    }

    @Override
    public void onKillProcess(Context context) {
        log("onKillProcess " + name(context));
    }

    @Override
    public void onEvent(Context context, String eventName) {
        log("onEvent " + eventName);
    }

    @Override
    public void onEvent(Context context, String eventName, Map<String, String> params) {
        log("onEvent " + eventName + " " + params);
    }

    @Override
    public void onEventObject(Context context, String eventName, Map<String, Object> params) {
        log("onEventObject " + eventName + " " + params);
    }

    @Override
    public void onEventValue(Context context, String eventName, Map<String, String> params, int value) {
        log("onEventValue " + eventName + " " + params + " " + value);
    }

    @Override
    public void startLevel(String level) {
        log("startLevel " + level);
    }

    @Override
    public void finishLevel(String level) {
        log("finishLevel " + level);
    }

    @Override
    public void failLevel(String level) {
        log("failLevel " + level);
    }

    @Override
    public void onPlayerLevel(int level) {
        log("onPlayerLevel " + level);
    }
}
