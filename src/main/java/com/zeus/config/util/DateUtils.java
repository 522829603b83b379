/*
 * Reads each part of the local date and time from a fresh Calendar in the default time zone, so
 * two calls may straddle a change of minute or day.
 */
package com.zeus.config.util;

import java.util.Calendar;

/**
 * 当前本地时间的各个部分
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar months start at 0, so January gives 1 and December 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 星期一为1，星期日为7
     */
    public static int getWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // Sunday is DAY_OF_WEEK 1, which becomes 0 and then 7; Monday is 2, which becomes 1.
        return day == 0 ? 7 : day;
    }
}
