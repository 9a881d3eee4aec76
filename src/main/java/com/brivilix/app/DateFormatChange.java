/*
 * Turns yyyyMMdd strings into local-midnight Calendars and counts whole days between them. It
 * gives the days since a date, the days to the next yearly recurrence, and a 年月日 display form.
 * parse and today both yield midnight in the default time zone, so daysBetween only has to absorb
 * daylight-saving shifts.
 */
package com.brivilix.app;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date helpers for strings in yyyyMMdd form.
 */
public class DateFormatChange {

	private static Calendar parse(String dateStr) {
		Calendar calendar = Calendar.getInstance();
		try {
			// An unparsable string becomes an IllegalArgumentException carrying the input. The
			// parsed time is midnight because the pattern has no time fields.
			calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(dateStr));
		} catch (ParseException e) {
			throw new IllegalArgumentException(dateStr, e);
		}
		return calendar;
	}

	private static Calendar today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	// 两个零点之间的整天数，四舍五入以抵消夏令时的一小时
	private static long daysBetween(Calendar from, Calendar to) {
		// A day that gains or loses an hour spans 25 or 23 hours, about 1.04 or 0.96 days, and
		// both round to 1.
		return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
	}

	/**
	 * 从该日期到今天的整天数，日期在今天之后时为负
	 */
	public static long figHowLong(String dateStr) {
		return daysBetween(parse(dateStr), today());
	}

	/**
	 * 生日的显示形式，例如19900305显示为1990年03月05日
	 */
	public static String toBirthNum(String birthStr) {
		return birthStr.substring(0, 4) + "年" + birthStr.substring(4, 6) + "月"
				+ birthStr.substring(6, 8) + "日";
	}

	/**
	 * 距下一个生日的天数：当天为0，今年的已过则算到明年
	 */
	public static String toBirthDistance(String birthStr) {
		Calendar today = today();
		Calendar birth = parse(birthStr);
		Calendar next = today();
		next.set(today.get(Calendar.YEAR), birth.get(Calendar.MONTH),
				birth.get(Calendar.DAY_OF_MONTH));
		// before is false when next equals today, so a birthday today gives 0. With today March 6
		// and a birthday of March 5, next moves to March 5 of the following year.
		if (next.before(today)) {
			next.set(today.get(Calendar.YEAR) + 1, birth.get(Calendar.MONTH),
					birth.get(Calendar.DAY_OF_MONTH));
		}
		return String.valueOf(daysBetween(today, next));
	}
}
