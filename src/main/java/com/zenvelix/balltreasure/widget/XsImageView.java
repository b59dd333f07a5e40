/*
 * An XsImageLoadView that scales each image to fit entirely inside the view while keeping its
 * aspect ratio.
 */
package com.zenvelix.balltreasure.widget;

import android.content.Context;

/**
 * 图片预览用的ImageView，按比例完整显示加载的图片
 */
public class XsImageView extends XsImageLoadView {

	public XsImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
