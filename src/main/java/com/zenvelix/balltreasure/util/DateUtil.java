/*
 * Formats millisecond timestamp strings with one of two patterns, both through the private format
 * helper.
 */
package com.zenvelix.balltreasure.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：服务器的时间为毫秒数
 */
public class DateUtil {

	/**
	 * 毫秒数转为 yyyy-MM-dd，不是毫秒数时返回空串
	 */
	public static String formatDate(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/**
	 * 毫秒数转为 yyyy-MM-dd HH:mm
	 */
	public static String formatDateT(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	private static String format(String time, String pattern) {
		try {
			// Example: "0" gives "1970-01-01 08:00" on a device set to UTC+8. Null or non-numeric
			// input makes parseLong throw NumberFormatException, and the method returns "".
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
