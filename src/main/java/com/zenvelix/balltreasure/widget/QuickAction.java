/*
 * A focusable PopupWindow whose content is a LinearLayout of text rows, one for each ActionItem in
 * the order they were added. A click reports the row position and the item's actionId to the
 * listener, then dismisses the popup unless the item is sticky. show() places the popup below the
 * anchor.
 */
package com.zenvelix.balltreasure.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 快捷弹出菜单：在锚点控件下方列出 ActionItem，点击一项回调位置和 id
 */
public class QuickAction extends PopupWindow {
	private final Context mContext;
	private final LinearLayout mTrack;
	private OnActionItemClickListener mListener;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	/**
	 * @param orientation LinearLayout.HORIZONTAL(0) 或 LinearLayout.VERTICAL(1)
	 */
	public QuickAction(Context context, int orientation) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mContext = context;
		mTrack = new LinearLayout(context);
		mTrack.setOrientation(orientation);
		setContentView(mTrack);
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景时点击外部才会关闭
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void addActionItem(final ActionItem item) {
		// Read before the row is added, so positions run 0, 1, 2 in the order items are added.
		final int pos = mTrack.getChildCount();
		// 10dp converted to pixels, used as padding on every side and as the gap next to the icon.
		int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
		TextView row = new TextView(mContext);
		row.setText(item.title);
		row.setTextColor(Color.DKGRAY);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		row.setCompoundDrawablePadding(padding);
		row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The listener field is read at click time, so a listener set after the items
					// were added is still called.
					mListener.onItemClick(QuickAction.this, pos, item.actionId);
				}
				if (!item.sticky) {
					dismiss();
				}
			}
		});
		mTrack.addView(row);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
