/*
 * Static holder for the "reyun" section of the analytics settings; getParams returns null before
 * init and after an init that found no such section.
 */
package com.zeus.analytics.reyunbridge.core.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

/**
 * 热云参数
 */
public final class ReyunParams {

    private static AnalyticsParams params;

    private ReyunParams() {
    }

    public static void init(Context context) {
        params = AnalyticsParams.fromSettings("reyun");
    }

    public static AnalyticsParams getParams() {
        return params;
    }
}
