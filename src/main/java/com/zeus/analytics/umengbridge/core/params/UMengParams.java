/*
 * Static holder for the "umeng" section of the analytics settings; getParams returns null before
 * init and after an init that found no such section.
 */
package com.zeus.analytics.umengbridge.core.params;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;

/**
 * 友盟参数
 */
public final class UMengParams {

    private static AnalyticsParams params;

    private UMengParams() {
    }

    public static void init(Context context) {
        params = AnalyticsParams.fromSettings("umeng");
    }

    public static AnalyticsParams getParams() {
        return params;
    }
}
