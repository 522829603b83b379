/*
 * Relays the game Activity's resume and pause from ActivityLifecycleManager to
 * UMengAnalytics.umengPlugin, reading that field at each call. Destroy is ignored through the
 * interface's empty default.
 */
package com.zeus.analytics.umeng;

import android.app.Activity;

import com.zeus.core.ActivityLifecycleManager;

/**
 * 把游戏页面的 resume / pause 告诉友盟插件
 */
public class UMengLifecycleListener implements ActivityLifecycleManager.ActivityLifecycleListener {

    private final UMengAnalytics analytics;

    public UMengLifecycleListener(UMengAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onResume(Activity activity) {
        analytics.umengPlugin.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        analytics.umengPlugin.onPause(activity);
    }
}
