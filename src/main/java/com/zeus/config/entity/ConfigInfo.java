/*
 * Raw condition config as filled by fastjson from the JSON array that RemoteFetcher caches or
 * fetches. ConfigParserImpl turns conditions into ConditionRule objects and drops the whole item
 * if any entry is malformed.
 */
package com.zeus.config.entity;

import com.alibaba.fastjson.JSONArray;

/**
 * 服务器下发的一条条件配置：键、默认值和条件规则
 * (conditions: [{"key", "operator", "value", "result"}])
 */
public class ConfigInfo {

    private String key;
    private String defaultValue;
    private JSONArray conditions;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public JSONArray getConditions() {
        return conditions;
    }

    public void setConditions(JSONArray conditions) {
        this.conditions = conditions;
    }
}
