/*
 * Checks the text shape of config values. Booleans ignore case. Integers and decimals allow one
 * leading minus but no plus, spaces or exponent, so "1.5" is decimal but not integer, and ".5" is
 * neither.
 */
package com.zeus.config.util;

/**
 * 配置值的类型判断
 */
public final class ValueChecks {

    private ValueChecks() {
    }

    public static boolean isBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
    }

    public static boolean isInteger(String value) {
        return value != null && value.matches("-?\\d+");
    }

    public static boolean isDecimal(String value) {
        return value != null && value.matches("-?\\d+(\\.\\d+)?");
    }
}
