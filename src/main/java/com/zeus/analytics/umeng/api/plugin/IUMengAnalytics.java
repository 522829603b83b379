/*
 * Plugin contract behind UMengAnalytics. preInit and init take the module's AnalyticsParams, and
 * onResume and onPause follow the Activity through UMengLifecycleListener. The remaining methods
 * report plain, string-keyed, object-keyed and valued events, level start, finish and failure, and
 * the player's level.
 */
package com.zeus.analytics.umeng.api.plugin;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

import java.util.Map;

/**
 * 友盟统计插件
 */
public interface IUMengAnalytics {

    void preInit(Context context, AnalyticsParams params);

    void init(Context context, AnalyticsParams params);

    String getAnalyticsChannel();

    void onResume(Context context);

    void onPause(Context context);

    void onKillProcess(Context context);

    void onEvent(Context context, String eventName);

    void onEvent(Context context, String eventName, Map<String, String> params);

    void onEventObject(Context context, String eventName, Map<String, Object> params);

    void onEventValue(Context context, String eventName, Map<String, String> params, int value);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level);

    void onPlayerLevel(int level);
}
