/*
 * A ListView with a text header for pull-to-refresh and a clickable footer for loading more. On a
 * down event the touch code records the raw y. Once the finger has moved more than PULL_DISTANCE
 * pixels while the list is at its top, it shows a release hint, and it calls onRefresh when the
 * gesture ends past that distance. The refreshing and loading flags block repeat calls until the
 * owner calls stopRefresh() or stopLoadMore().
 */
package com.zenvelix.balltreasure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、点击底部加载更多的列表
 */
public class XsListView extends ListView {
	private static final int PULL_DISTANCE = 80;
	private TextView headerTv;
	private TextView footerTv;
	private IXListViewListener mListener;
	private boolean refreshing;
	private boolean loading;
	/**
	 * A value of -1 means no gesture is being tracked.
	 */
	private float downY = -1;
	private String refreshTime = "";
	private boolean pullRefreshEnable = true;
	private boolean scrollable = true;

	public interface IXListViewListener {
		void onRefresh(XsListView view);

		void onLoadMore(XsListView view);
	}

	public XsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerTv = new TextView(context);
		headerTv.setGravity(Gravity.CENTER);
		headerTv.setVisibility(View.GONE);
		// Added as not selectable so it is not treated as a list item.
		addHeaderView(headerTv, null, false);
		footerTv = new TextView(context);
		footerTv.setGravity(Gravity.CENTER);
		footerTv.setPadding(0, 20, 0, 20);
		footerTv.setText("点击加载更多");
		footerTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading && mListener != null) {
					// Set before calling the listener, so a second tap is ignored until
					// stopLoadMore().
					loading = true;
					footerTv.setText("正在加载...");
					mListener.onLoadMore(XsListView.this);
				}
			}
		});
		addFooterView(footerTv, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 是否显示底部的加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		footerTv.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/**
	 * 为false时列表不滚动
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * 上次缓存的时间, 0表示还没有
	 */
	public void setCacheTime(long time) {
		if (time > 0) {
			setSuccRefreshTime(time);
		}
	}

	public void setSuccRefreshTime(long time) {
		refreshTime = "最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	public void stopRefresh() {
		refreshing = false;
		headerTv.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerTv.setText("点击加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consuming moves without passing them on keeps the list from scrolling, while taps still
		// get through.
		if (!scrollable && ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		if (!pullRefreshEnable) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE
					&& !refreshing) {
				headerTv.setText("松开刷新 " + refreshTime);
				headerTv.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// Runs for ACTION_UP, ACTION_CANCEL and any other action. Example: a down at raw y 300
			// and a release at 400 is 100px, past the 80px threshold, so a refresh starts.
			if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE
					&& !refreshing && mListener != null) {
				refreshing = true;
				headerTv.setText("正在刷新...");
				mListener.onRefresh(this);
			}
			// Reset so that a later move without a new down cannot trigger a refresh.
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
