/*
 * Holds one QuickAction entry. QuickAction reads the package-private fields when it builds a row,
 * and uses actionId and sticky when the row is clicked.
 */
package com.zenvelix.balltreasure.widget;

import android.graphics.drawable.Drawable;

/**
 * QuickAction 弹出菜单中的一项：id、标题、图标
 */
public class ActionItem {
	final int actionId;
	final String title;
	final Drawable icon;
	// true 时点击后菜单不自动关闭，由监听者自己 dismiss
	boolean sticky;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
