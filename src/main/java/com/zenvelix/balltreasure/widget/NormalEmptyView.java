/*
 * A centred TextView that shows either a network-failure message or a no-content message that can
 * be changed.
 */
package com.zenvelix.balltreasure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 空数据/网络错误提示视图，点击可重试
 */
public class NormalEmptyView extends TextView {
	private String noContentText = "暂无数据";

	public NormalEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 2：网络错误；3：暂无数据
	 */
	public void setEmptyType(int type) {
		// Every type other than 2 shows the no-content text.
		if (type == 2) {
			setText("网络连接失败，点击重试");
		} else {
			setText(noContentText);
		}
	}

	public void setEmptyNoContentText(String text) {
		// Shows the new text at once, and later setEmptyType calls reuse it.
		noContentText = text;
		setText(text);
	}
}
