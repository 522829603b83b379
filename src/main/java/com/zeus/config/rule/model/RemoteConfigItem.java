/*
 * Parsed form of one ConfigInfo: its key, its rules in array order and its default value.
 * ConfigParserImpl gives it an empty rule list when the source has no conditions.
 */
package com.zeus.config.rule.model;

import java.util.List;

/**
 * 解析后的一条条件配置
 */
public class RemoteConfigItem {

    private final String key;
    private final List<ConditionRule> conditions;
    private final String defaultValue;

    public RemoteConfigItem(String key, List<ConditionRule> conditions, String defaultValue) {
        this.key = key;
        this.conditions = conditions;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public List<ConditionRule> getConditions() {
        return conditions;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
