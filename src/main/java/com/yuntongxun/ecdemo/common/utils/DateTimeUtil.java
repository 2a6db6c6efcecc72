/*
 * Formats a millisecond time with the pattern at index style in STYLES, using the device's default
 * time zone.
 */
package com.yuntongxun.ecdemo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化 (format a millisecond time in one of the styles below).
 */
public class DateTimeUtil {
    /**
     * The array index is the style number; for example, style 2 gives "18:30".
     */
    private static final String[] STYLES = {
            "yyyy-MM-dd HH:mm", // 0
            "yyyy-MM-dd",       // 1
            "HH:mm",            // 2
            "MM-dd HH:mm",      // 3
            "yyyy年MM月dd日",    // 4
            "MM月dd日",          // 5 (ClubActivityItem)
    };

    public static String format(long time, int style) {
        // A style outside 0 to 5 throws ArrayIndexOutOfBoundsException. A new formatter is made on
        // each call.
        return new SimpleDateFormat(STYLES[style], Locale.CHINA).format(new Date(time));
    }
}
