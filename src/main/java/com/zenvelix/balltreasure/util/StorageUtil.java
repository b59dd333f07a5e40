/*
 * Copies a whole input stream into a fixed file under the "share" cache directory and returns that
 * file. The output stream and the caller's input stream are both closed when the copy ends, even
 * when it fails.
 */
package com.zenvelix.balltreasure.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.tsz.afinal.utils.Utils;

/**
 * 存储工具类
 */
public class StorageUtil {
	/**
	 * 把输入流写入分享缓存目录下的 newsTemp 文件
	 */
	public static File write2SDFromInput(Context context, InputStream input) throws IOException {
		File dir = Utils.getDiskCacheDir(context, "share");
		dir.mkdirs();
		// The file name is fixed, so each call overwrites the file written by the previous call.
		File file = new File(dir, "newsTemp");
		OutputStream output = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) > 0;) {
				output.write(buffer, 0, n);
			}
		} finally {
			output.close();
			input.close();
		}
		return file;
	}
}
