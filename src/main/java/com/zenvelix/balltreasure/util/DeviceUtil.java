/*
 * Returns the display metrics from the context's resources, which give the screen width, height
 * and density.
 */
package com.zenvelix.balltreasure.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备信息工具类
 */
public class DeviceUtil {
	/**
	 * 屏幕宽高
	 */
	public static DisplayMetrics getAppWidthAndHeight(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
