/*
 * A title-less Dialog built in code: a coloured title, a content column with the optional message
 * and any views from setView(), and a row with OK and Cancel buttons. Both buttons route to
 * onClick, which calls the matching listener if one is set and otherwise dismisses the dialog. The
 * cancelable flag controls cancelling by both the back key and an outside touch.
 */
package com.zenvelix.balltreasure.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容（文字或自定义视图）、确定和取消按钮。
 * 按钮设了监听时由监听处理，否则点击关闭对话框。
 */
public class XsDialog extends Dialog implements View.OnClickListener {
	private LinearLayout contentLl;
	private Button okBt;
	private Button cancelBt;
	private BtnOKListener okListener;
	private BtnCancelListener cancelListener;

	public interface BtnOKListener {
		void clickOk();
	}

	public interface BtnCancelListener {
		void clickCancel();
	}

	/**
	 * @param showOk 显示确定按钮
	 * @param showCancel 显示取消按钮
	 * @param cancelable 可点返回或外部关闭
	 */
	public XsDialog(Context context, String title, String message, boolean showOk, boolean showCancel,
			boolean cancelable) {
		super(context);
		// Has to come before setContentView, because window features can only be requested before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// These values are raw pixels, not scaled by density.
		root.setPadding(24, 24, 24, 24);
		TextView titleTv = new TextView(context);
		titleTv.setText(title);
		titleTv.setTextColor(Color.rgb(0x2e, 0x8b, 0x57));
		titleTv.setTextSize(18);
		root.addView(titleTv);
		contentLl = new LinearLayout(context);
		contentLl.setOrientation(LinearLayout.VERTICAL);
		root.addView(contentLl);
		if (message != null) {
			TextView messageTv = new TextView(context);
			messageTv.setText(message);
			messageTv.setTextColor(Color.BLACK);
			contentLl.addView(messageTv);
		}
		LinearLayout buttonLl = new LinearLayout(context);
		okBt = addButton(buttonLl, "确定", showOk);
		cancelBt = addButton(buttonLl, "取消", showCancel);
		root.addView(buttonLl);
		setContentView(root);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
	}

	private Button addButton(LinearLayout parent, String text, boolean show) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		button.setVisibility(show ? View.VISIBLE : View.GONE);
		// Zero width with weight 1 splits the row evenly, and a GONE button gives its share to the
		// other one.
		parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/**
	 * 以自定义视图作为内容
	 */
	public XsDialog setView(View view) {
		// Added below the message, if one was given.
		contentLl.addView(view);
		return this;
	}

	public void setBtnOkText(String text) {
		okBt.setText(text);
	}

	public void setBtnOklistener(BtnOKListener listener) {
		okListener = listener;
	}

	public void setBtnCancelListener(BtnCancelListener listener) {
		cancelListener = listener;
	}

	@Override
	public void onClick(View v) {
		// When a listener is set the dialog stays open, so that listener has to dismiss it.
		if (v == okBt && okListener != null) {
			okListener.clickOk();
		} else if (v == cancelBt && cancelListener != null) {
			cancelListener.clickCancel();
		} else {
			dismiss();
		}
	}
}
