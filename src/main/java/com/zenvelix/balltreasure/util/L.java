/*
 * Writes error and info log lines through android.util.Log, all under one fixed tag.
 */
package com.zenvelix.balltreasure.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {
	private static final String TAG = "balltreasure";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
