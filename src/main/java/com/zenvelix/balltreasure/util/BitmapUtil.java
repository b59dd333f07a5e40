/*
 * Checks whether a file path decodes as an image, without loading its pixels.
 */
package com.zenvelix.balltreasure.util;

import android.graphics.BitmapFactory;

/**
 * 图片工具类
 */
public class BitmapUtil {
	/**
	 * 路径是否为可解码的图片
	 */
	public static boolean verifyBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded. If decoding fails, outWidth stays -1, so the check returns
		// false.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options.outWidth > 0 && options.outHeight > 0;
	}
}
