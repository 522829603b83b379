/*
 * Holds the values that rules are checked against; only strings and numbers go in, and a second
 * put for a key replaces the first.
 */
package com.zeus.config.rule.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 条件判断的上下文：字符串或数字
 */
public class ConditionContext {

    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, Number value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
