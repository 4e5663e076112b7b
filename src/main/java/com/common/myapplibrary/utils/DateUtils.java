/*
 * Compares two date strings parsed with the same pattern.
 */
package com.common.myapplibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * date2 晚于 date1 时返回 true，同一时间或无法解析时返回 false
     */
    public static boolean compareDate(String date1, String date2, String pattern) {
        // Built on each call, so concurrent callers never share one SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Strictly later: equal times give false.
            return format.parse(date2).after(format.parse(date1));
        } catch (ParseException | NullPointerException e) {
            // Unparseable or null input returns false.
            return false;
        }
    }
}
