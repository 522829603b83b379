/*
 * String constants naming the context keys that rules may test. Nothing here fills a
 * ConditionContext, so a rule on one of these keys matches only once some code has put a value
 * under it.
 */
package com.zeus.config.rule.model;

/**
 * 条件规则可以使用的上下文键
 */
public final class ConfigKey {

    public static final String USER_LIST = "user_list";
    public static final String USER_ID = "user_id";
    public static final String POSITION = "position";
    public static final String APP_VERSION = "app_version";
    public static final String CHANNEL = "channel";
    public static final String PAY_AMOUNT = "pay_amount";
    public static final String PLAY_DURATION = "play_duration";
    public static final String AD_PLATFORM = "ad_platform";
    public static final String GAME_NAME = "game_name";
    /**
     * Date parts held as numbers compare numerically: with date_hour holding Integer 21, the rule
     * date_hour >= 20 compares 21 with 20 and matches.
     */
    public static final String DATE_YEAR = "date_year";
    public static final String DATE_MONTH = "date_month";
    public static final String DATE_DAY = "date_day";
    public static final String DATE_HOUR = "date_hour";
    public static final String DATE_MINUTE = "date_minute";
    public static final String DATE_WEEK = "date_week";
    public static final String APP_PUBLISHER = "app_publisher";

    private ConfigKey() {
    }
}
