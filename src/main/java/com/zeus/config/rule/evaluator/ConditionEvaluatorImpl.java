/*
 * Decides one rule by turning the context value for the rule's key into text, comparing it with
 * the rule's value by operator, and carrying the rule's result on a match. Equality, inequality
 * and list membership compare as numbers when both sides parse as BigDecimal and as exact text
 * otherwise. The four orderings compare only numbers.
 */
package com.zeus.config.rule.evaluator;

import com.zeus.config.rule.model.ConditionContext;
import com.zeus.config.rule.model.ConditionResult;
import com.zeus.config.rule.model.ConditionRule;

import java.math.BigDecimal;

public class ConditionEvaluatorImpl implements ConditionEvaluator {

    /**
     * A key missing from the context never matches, not even with "!=". Two numbers are compared
     * as numbers ("10" > "9", "6.0" == "6"); the orderings need numbers on both sides.
     */
    @Override
    public ConditionResult evaluate(ConditionContext context, ConditionRule rule) {
        Object actual = context.get(rule.getKey());
        // A null rule value also fails, so "!=" against it is false; a match whose result is null
        // still reports matched with a null value.
        boolean matched = actual != null && rule.getValue() != null
                && compare(String.valueOf(actual), rule.getOperator(), rule.getValue());
        return new ConditionResult(matched, matched ? rule.getResult() : null);
    }

    private static boolean compare(String actual, String operator, String expected) {
        switch (operator) {
            case ConditionRule.EQUAL:
                return same(actual, expected);
            case ConditionRule.NOT_EQUAL:
                return !same(actual, expected);
            case ConditionRule.IN:
                // Items are trimmed before comparing: actual "3" against "1, 3 ,5" splits into
                // "1", " 3 " and "5", and the trimmed "3" matches.
                for (String item : expected.split(",")) {
                    if (same(actual, item.trim())) {
                        return true;
                    }
                }
                return false;
            default:
                BigDecimal a = toNumber(actual);
                BigDecimal b = toNumber(expected);
                if (a == null || b == null) {
                    return false;
                }
                int order = a.compareTo(b);
                switch (operator) {
                    case ConditionRule.GREATER:
                        return order > 0;
                    case ConditionRule.GREATER_EQUAL:
                        return order >= 0;
                    case ConditionRule.LESS:
                        return order < 0;
                    case ConditionRule.LESS_EQUAL:
                        return order <= 0;
                    default:
                        return false;
                }
        }
    }

    private static boolean same(String actual, String expected) {
        BigDecimal a = toNumber(actual);
        BigDecimal b = toNumber(expected);
        // Exact, case-sensitive text is used when either side is not a number, so "6.0" equals "6"
        // while "abc" differs from "ABC".
        return a != null && b != null ? a.compareTo(b) == 0 : actual.equals(expected);
    }

    private static BigDecimal toNumber(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
