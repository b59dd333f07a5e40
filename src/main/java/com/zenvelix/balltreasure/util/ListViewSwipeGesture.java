/*
 * Follows one touch sequence from ACTION_DOWN to ACTION_UP and remembers the pressed row. While
 * the finger drags sideways, the row is shifted with setTranslationX. Once horizontal travel
 * passes the touch slop, the ListView's own handling is cancelled and the moves are consumed;
 * otherwise events pass to the list. A half-swiped row stays shifted in swipedView until
 * dismissView or the next press resets it.
 */
package com.zenvelix.balltreasure.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView 行手势：轻点、横向半滑、横向全滑分别回调，纵向滑动交给列表
 */
public class ListViewSwipeGesture implements View.OnTouchListener {
	/** 半滑和全滑都回调；其他类型只回调全滑 */
	public static final int Double = 2;
	/**
	 * Public and 0 by default, so only full swipes are reported until a caller sets it to Double.
	 */
	public int SwipeType;

	private ListView listView;
	private TouchCallbacks callbacks;
	/**
	 * Scaled touch slop from the Activity's ViewConfiguration; movement below it on both axes
	 * counts as a tap.
	 */
	private int touchSlop;
	private float downX, downY;
	private int downPosition;
	private View downView;// 按下的行
	private View swipedView;// 半滑后停在滑开处的行
	private boolean swiping;

	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void LoadDataForScroll(int count);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void OnClickListView(int position);
	}

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		this.listView = listView;
		this.callbacks = callbacks;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Measured from the last ACTION_DOWN. On ACTION_DOWN itself they use the previous press
		// and are not read.
		float dx = event.getX() - downX;
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dismissView();
			downX = event.getX();
			downY = event.getY();
			swiping = false;
			// pointToPosition counts header views, but getChildAt needs an index among the visible
			// children, hence subtracting getFirstVisiblePosition.
			downPosition = listView.pointToPosition((int) downX, (int) downY);
			downView = downPosition == ListView.INVALID_POSITION ? null
					: listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
			return false;
		case MotionEvent.ACTION_MOVE:
			if (downView == null) {
				return false;
			}
			if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				// 横向滑动开始后取消列表自身的按下和滚动
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				downView.setTranslationX(dx);
			}
			return swiping;
		case MotionEvent.ACTION_UP:
			// 只有数据行回调，头部和底部的刷新视图不算
			boolean isRow = downView != null && downPosition >= listView.getHeaderViewsCount()
					&& downPosition < listView.getCount() - listView.getFooterViewsCount();
			if (swiping) {
				swiping = false;
				int width = listView.getWidth();
				// Example on a 1080-pixel-wide list: releasing past 540 pixels is a full swipe.
				// Between 270 and 540, it is a half swipe when SwipeType is Double. Anything else
				// snaps the row back.
				if (isRow && Math.abs(dx) > width / 2) {
					downView.setTranslationX(0);
					callbacks.FullSwipeListView(downPosition);
				} else if (isRow && SwipeType == Double && Math.abs(dx) > width / 4) {
					// 行停在滑开处，直到 dismissView 或下一次按下
					swipedView = downView;
					callbacks.HalfSwipeListView(downPosition);
				} else {
					downView.setTranslationX(0);
				}
				return true;
			}
			if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
				if (isRow) {
					callbacks.OnClickListView(downPosition);
				}
			} else if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
				callbacks.LoadDataForScroll(listView.getCount());
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
			if (swiping && downView != null) {
				downView.setTranslationX(0);
			}
			swiping = false;
			return false;
		default:
			return false;
		}
	}

	/**
	 * 半滑停住的行复位
	 */
	public void dismissView() {
		if (swipedView != null) {
			swipedView.setTranslationX(0);
			swipedView = null;
		}
	}
}
