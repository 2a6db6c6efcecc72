package com.yuntongxun.ecdemo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public class DateFormatUtils {

    /** An activity's start day, e.g. "2016-05-01". */
    public static String formatStartDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** A group notice's date and time, e.g. "2016-05-01 18:30". */
    public static String formatNoticeDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
