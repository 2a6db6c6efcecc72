/*
 * Date helpers that work in the device's default time zone: formatting, calendar-day comparison
 * with today through daysFromToday, age and sign from a birthday Calendar, and relative labels.
 * friendlyTime uses elapsed milliseconds for the first hour, then calendar-day differences from
 * daysFromToday.
 */
package com.lorroza.core.baseutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * STARS[m] is returned for days of month m before STAR_EDGE_DAYS[m], and STARS[m + 1] from
     * that day on.
     */
    private static final String[] STARS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /**
     * 每月中星座交替的日子，下标为月份（0 为一月）
     */
    private static final int[] STAR_EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 按 format 格式化日期
     */
    public static String getDateStr(Date date, String format) {
        // Builds a new SimpleDateFormat on every call because instances are not thread-safe; the
        // default locale and time zone apply.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 与今天相差的天数（按日历日计算），如明天为 1
     */
    private static int daysFromToday(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Both values are midnight in the default zone. Across a daylight saving change the gap is
        // 23 or 25 hours, and the rounding below still gives whole days.
        long diff = day.getTimeInMillis() - today.getTimeInMillis();
        // Example: midnight today to midnight tomorrow is 86,400,000 ms, giving 1. Earlier days
        // give negative values.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    public static boolean isToday(long time) {
        return daysFromToday(time) == 0;
    }

    public static boolean isTommorrow(long time) {
        return daysFromToday(time) == 1;
    }

    public static boolean isAfterTommorrow(long time) {
        return daysFromToday(time) == 2;
    }

    /**
     * 时间是否已经过去
     */
    public static boolean isPost(long time) {
        return time < System.currentTimeMillis();
    }

    /**
     * 按生日计算周岁；生日在将来时为负数
     */
    public static int getAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
        // Example: a birthday 24 years back whose day of the month is still ahead in the current
        // month gives 24 - 1 = 23.
        if (month < 0 || (month == 0 && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 按生日取星座
     */
    public static String star(Calendar birthday) {
        int month = birthday.get(Calendar.MONTH);
        int day = birthday.get(Calendar.DAY_OF_MONTH);
        // Example: month 0, day 25 is past edge 20, so STARS[1] is returned. Month 11, day 22
        // reaches edge 22, and % 12 wraps it to STARS[0].
        if (day < STAR_EDGE_DAYS[month]) {
            return STARS[month];
        }
        return STARS[(month + 1) % 12];
    }

    /**
     * 友好时间：刚刚、x分钟前、x小时前、昨天、x天前，更早的显示日期
     */
    public static String friendlyTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and also lands here.
        if (diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division: 150,000 ms ago gives 2 minutes.
            return diff / (60 * 1000) + "分钟前";
        }
        // Negated so that past days count upward. From here on the label depends on calendar days,
        // not elapsed time.
        int days = -daysFromToday(time);
        if (days == 0) {
            // Same calendar day: whole hours elapsed, so 3.5 hours ago shows 3.
            return diff / (60 * 60 * 1000) + "小时前";
        }
        if (days == 1) {
            return "昨天";
        }
        // Two to ten days back get a day count. Anything older, or a later calendar day, falls
        // through to the full date.
        if (days > 1 && days <= 10) {
            return days + "天前";
        }
        return getDateStr(new Date(time), "yyyy-MM-dd");
    }
}
