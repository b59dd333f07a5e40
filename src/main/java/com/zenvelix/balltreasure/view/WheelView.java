/*
 * Draws a vertical picker from a WheelAdapter, with currentItem on the highlighted centre row and
 * its neighbours above and below. Finger drags and flings both feed pixel deltas into doScroll().
 * doScroll() keeps the part of a row not yet scrolled and moves currentItem by one for every
 * itemHeight pixels. When motion ends, justify() snaps the leftover offset. Flings run through a
 * Scroller that computeScroll() drains frame by frame. In cyclic mode indexes wrap modulo the item
 * count; otherwise scrolling stops at the first and last items.
 */
package com.zenvelix.balltreasure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 滚轮选择控件: 显示 visibleItems 行, 中间一行为当前项, 上下拖动或快速滑动切换
 */
public class WheelView extends View {
	/** 默认可见行数 */
	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;

	private Paint itemPaint;
	private Paint centerPaint;
	private Paint centerBgPaint;
	/**
	 * Twice the 18sp text size; this single row height in pixels is used for layout, drawing and
	 * scroll steps.
	 */
	private int itemHeight;

	// 拖动中未满一行的偏移(像素), 正数表示向下拖
	private int scrollOffset;
	private float lastTouchY;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * The last Scroller y already passed to doScroll, so each frame applies only the new distance.
	 */
	private int lastScrollY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(Color.GRAY);
		centerPaint = new Paint(itemPaint);
		centerPaint.setColor(Color.BLACK);
		centerPaint.setFakeBoldText(true);
		centerBgPaint = new Paint();
		centerBgPaint.setColor(0x33999999);
		itemHeight = (int) (textSize * 2);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling where it is.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Every fling starts at y 0, so delta tracking restarts there. The bounds of one
				// full list height in each direction limit how far a fling can travel.
				lastScrollY = 0;
				int max = itemHeight * (adapter == null ? 0 : adapter.getItemsCount());
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项, 循环时越界的下标取模, 否则忽略
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps negative indexes too: with 12 items, -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		}
		// Stops any fling so that computeScroll() cannot move the new selection afterwards.
		scroller.forceFinished(true);
		scrollOffset = 0;
		currentItem = index;
		invalidate();
	}

	/**
	 * 按像素滚动, 每满一行切换一次当前项
	 */
	private void doScroll(int dy) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += dy;
		if (!isCyclic) {
			// 不循环时不能越过第一项和最后一项
			scrollOffset = Math.min(scrollOffset, currentItem * itemHeight);
			// Example: with itemHeight 100, currentItem 2 of 5 and a 250px downward drag, the
			// offset is clamped to 200. That gives steps 2, currentItem 0 and offset 0.
			scrollOffset = Math.max(scrollOffset, (currentItem - count + 1) * itemHeight);
		}
		// Integer division truncates toward zero, so a partial row stays in scrollOffset for
		// drawing and for justify().
		int steps = scrollOffset / itemHeight;
		if (steps != 0) {
			currentItem = ((currentItem - steps) % count + count) % count;
			scrollOffset -= steps * itemHeight;
		}
		invalidate();
	}

	/** 松手后对齐到最近一行 */
	private void justify() {
		// With itemHeight 100 and an offset of 60, doScroll(40) completes the row and lowers
		// currentItem by one. An offset within half a row falls back to the current item.
		if (scrollOffset > itemHeight / 2) {
			doScroll(itemHeight - scrollOffset);
		} else if (scrollOffset < -itemHeight / 2) {
			doScroll(-itemHeight - scrollOffset);
		}
		// Resets the offset so the selected row is drawn exactly centred.
		scrollOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// The detector runs before the switch, so a fling that starts on ACTION_UP has already
		// made the scroller unfinished. The snap is then left to computeScroll().
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops scrolling parents from taking over vertical drags on the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scroller.isFinished()) {
				justify();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			} else {
				invalidate();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = adapter == null ? -1 : adapter.getMaximumLength();
		// With no adapter, the length -1 is raised to 4 characters; adding itemHeight leaves a
		// margin at the sides.
		int width = (int) (centerPaint.measureText("0") * Math.max(length, 4)) + itemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// 中间一行高亮
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerBgPaint);
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// Shifts the baseline so the text is centred vertically on the middle of its row.
		float textOffset = -(fm.ascent + fm.descent) / 2f;
		// One extra row on each side covers rows that are partly visible while the offset is
		// nonzero; a 540px view with 108px rows draws i from -3 to 3.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset + textOffset;
			canvas.drawText(text, x, y, i == 0 ? centerPaint : itemPaint);
		}
	}
}
