/*
 * An ImageView that loads a URL through ImageLoader with memory and disk caching, and shows the
 * default bitmap while loading and on failure.
 */
package com.zenvelix.balltreasure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 按网址加载图片的ImageView，加载中和失败时显示默认图
 */
public class XsImageLoadView extends ImageView {
	private Bitmap defaultBitmap;

	public XsImageLoadView(Context context) {
		super(context);
	}

	public void setDefaultBitmap(Bitmap bitmap) {
		defaultBitmap = bitmap;
	}

	public void loadImage(String url) {
		// The options are rebuilt on every call, so setDefaultBitmap must come before loadImage to
		// take effect; with no bitmap, no placeholder is set.
		BitmapDrawable drawable = defaultBitmap == null ? null
				: new BitmapDrawable(getResources(), defaultBitmap);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(drawable)
		.showImageOnFail(drawable)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}
}
