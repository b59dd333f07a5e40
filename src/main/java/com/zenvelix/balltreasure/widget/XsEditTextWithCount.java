/*
 * A vertical LinearLayout that pairs a multi-line EditText, capped at MAX_COUNT characters, with a
 * right-aligned counter of the form "length/200". A TextWatcher rewrites the counter after every
 * change, including text set through setInputContent().
 */
package com.zenvelix.balltreasure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带字数统计的输入框，右下角显示 已输入/最多 字数
 */
public class XsEditTextWithCount extends LinearLayout {
	private static final int MAX_COUNT = 200;
	private EditText contentEt;
	private TextView countTv;

	public XsEditTextWithCount(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		contentEt = new EditText(context);
		contentEt.setGravity(Gravity.TOP);
		contentEt.setMinLines(5);
		// The length filter caps typed or pasted input at 200 characters, so the counter stops at
		// 200/200.
		contentEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_COUNT) });
		addView(contentEt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		countTv = new TextView(context);
		countTv.setGravity(Gravity.RIGHT);
		addView(countTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: typing "abc" sets the counter to "3/200".
				countTv.setText(s.length() + "/" + MAX_COUNT);
			}
		});
		// Set directly because the watcher only runs when the text changes.
		countTv.setText("0/" + MAX_COUNT);
	}

	public String getInputContent() {
		return contentEt.getText().toString();
	}

	public void setInputContent(String content) {
		contentEt.setText(content);
	}
}
