/*
 * Wraps one module's section of the SDK settings, found under settings, then "analytics", then the
 * module name, and answers string lookups inside it.
 */
package com.zeus.analytics.api.entity;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.internal.config.SdkConfig;

/**
 * 统计模块参数，取自配置文件 analytics 下的一节
 */
public class AnalyticsParams {

    private final JSONObject params;

    private AnalyticsParams(JSONObject params) {
        this.params = params;
    }

    /**
     * @param name settings 中 analytics 下的模块名，如 umeng、reyun
     * @return 该模块的参数，没有时为 null
     */
    public static AnalyticsParams fromSettings(String name) {
        JSONObject analytics = SdkConfig.getSettings().getJSONObject("analytics");
        // Either level being absent gives null rather than an empty wrapper; with settings holding
        // analytics: {umeng: {...}}, asking for "reyun" returns null.
        JSONObject params = analytics != null ? analytics.getJSONObject(name) : null;
        return params != null ? new AnalyticsParams(params) : null;
    }

    public String getString(String key) {
        return params.getString(key);
    }
}
