/*
 * Static helpers that compare the device time zone with GMT+8 and shift Date values between zones.
 */
package com.lorroza.app.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeZoneUtil {
	/**
	 * 判断当前的时区是不是东八时区
	 * @return true:是,false:不是
	 */
	public static boolean isInEasternEightZones() {
		// Compares raw offsets only, so daylight saving is ignored and any other zone at +8 also
		// yields true.
		if (TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @param sourceTime
	 *            要转换的时间，需要是Date类型
	 * @param sourceTimeZone
	 *            sourceTime时间的时区
	 * @param targetTimeZone
	 *            要转换到的时区类型：如 北京时区的计算：TimeZone.getTimeZone("GMT+08");
	 * @return 转换后的时间
	 */
	public static Date transformTime(Date sourceTime, TimeZone sourceTimeZone,
			TimeZone targetTimeZone) {
		Date targetTime = null;
		if (sourceTime != null) {
			int timeOffset = 0;
			// Offsets are taken at the source instant. For source GMT+8 and target GMT+0,
			// timeOffset is 8 hours and the result is 8 hours earlier. A null sourceTime returns
			// null.
			timeOffset = sourceTimeZone.getOffset(sourceTime.getTime())
					- targetTimeZone.getOffset(sourceTime.getTime());
			targetTime = new Date(sourceTime.getTime() - timeOffset);
		}
		return targetTime;
	}

	public static Calendar getEasternEightCalendar() {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
		return calendar;
	}
}
