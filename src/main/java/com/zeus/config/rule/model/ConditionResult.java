/*
 * Immutable outcome of one rule check; ConditionEvaluatorImpl leaves value null when matched is
 * false.
 */
package com.zeus.config.rule.model;

/**
 * 条件判断结果
 */
public class ConditionResult {

    public final boolean matched;
    public final String value;

    public ConditionResult(boolean matched, String value) {
        this.matched = matched;
        this.value = value;
    }
}
