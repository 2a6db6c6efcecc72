/*
 * Returns a Calendar at the current instant in the fixed GMT+08 offset, whatever zone the device
 * is set to.
 */
package com.lorroza.core.baseutils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时区工具
 */
public class TimeZoneUtils {

    /**
     * 东八区（北京时间）的日历，时间为当前时间
     */
    public static Calendar getEasternEightCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
    }
}
