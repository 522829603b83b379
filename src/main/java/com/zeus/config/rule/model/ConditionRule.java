/*
 * Immutable rule built by ConfigParserImpl. The seven operator constants below are the only ones
 * the parser accepts, and ConditionEvaluatorImpl treats any other non-null operator as no match.
 */
package com.zeus.config.rule.model;

/**
 * 一条条件规则：上下文中 key 的值与 value 按 operator 比较，符合时取 result
 */
public class ConditionRule {

    public static final String EQUAL = "==";
    public static final String NOT_EQUAL = "!=";
    public static final String GREATER = ">";
    public static final String GREATER_EQUAL = ">=";
    public static final String LESS = "<";
    public static final String LESS_EQUAL = "<=";
    /** value 是逗号分隔的列表 */
    public static final String IN = "in";

    /**
     * key names a ConditionContext entry, value is the text compared with it, and result is what a
     * match yields.
     */
    private final String key;
    private final String operator;
    private final String value;
    private final String result;

    public ConditionRule(String key, String operator, String value, String result) {
        this.key = key;
        this.operator = operator;
        this.value = value;
        this.result = result;
    }

    public String getKey() {
        return key;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public String getResult() {
        return result;
    }
}
