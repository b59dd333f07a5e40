/*
 * Wraps one private SharedPreferences file, "balltreasure", and reads or writes string and boolean
 * values by key. Every write commits synchronously before it returns, so any later SharePreUtil on
 * the same file already sees the value.
 */
package com.zenvelix.balltreasure.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具类
 */
public class SharePreUtil {
	private static final String PREFS_NAME = "balltreasure";
	private SharedPreferences prefs;

	public SharePreUtil(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reading a key that was stored as a boolean through this overload throws ClassCastException
	 * from SharedPreferences.
	 */
	public String getValue(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean getValue(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void setValue(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void setValue(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
