/*
 * Static checks on user-entered strings; every check returns false for null instead of throwing.
 */
package com.zenvelix.balltreasure.util;

import java.util.regex.Pattern;

/**
 * 字符串校验工具类
 */
public class StringUtil {
	/**
	 * Needs eleven digits, a leading 1 and a second digit from 3 to 9: "13900000001" matches, but
	 * the seven-digit "1380000" does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	// 6~16个字母、数字和符号
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");

	/**
	 * 非null且去掉空白后不为空
	 */
	public static boolean isNotBlankAndEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static boolean emptyOrNull(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否为11位手机号码
	 */
	public static boolean isMobilephone(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/**
	 * Accepts 6 to 16 printable ASCII characters with space excluded, so "12345" fails on length.
	 */
	public static boolean passWordValid(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}
}
