/*
 * A RelativeLayout that holds a ViewPager of local drawable pages, with a row of dots centred 8dp
 * above its bottom edge. setupLayoutByDrawable() stores the resource ids and takes a height/width
 * ratio from the first image; show() then rebuilds the dots and the adapter. Every page change
 * goes through onPageChanged, which repaints the dots and notifies the listener, whether it comes
 * from a swipe or from AutoPlayManager through getViewPager(). onMeasure uses the ratio to give
 * the view a fixed height.
 */
package com.zenvelix.balltreasure.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvelix.balltreasure.R;

/**
 * 图片轮播：ViewPager 显示本地图片，下方圆点指示当前页
 */
public class ImageIndicatorView extends RelativeLayout {
	private ViewPager viewPager;
	private LinearLayout indicateLayout;// 圆点
	/**
	 * Starts as an empty array, so calling show() before setupLayoutByDrawable() builds no pages
	 * or dots instead of failing.
	 */
	private Integer[] drawables = new Integer[0];
	private float ratio;// 高/宽，取第一张图
	private OnItemChangeListener onItemChangeListener;

	public interface OnItemChangeListener {
		void onPosition(int position, int totalcount);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicateLayout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		addView(indicateLayout, params);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				onPageChanged(position);
			}
		});
	}

	public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
		this.onItemChangeListener = onItemChangeListener;
	}

	public void setupLayoutByDrawable(Integer[] resArray) {
		drawables = resArray;
		// An empty array leaves ratio at its previous value (0 at first), and measuring then falls
		// back to the parent's specs.
		if (resArray.length > 0) {
			Drawable first = getResources().getDrawable(resArray[0]);
			// A drawable with no intrinsic size reports -1, and this check keeps ratio from
			// becoming zero or negative.
			if (first.getIntrinsicWidth() > 0) {
				ratio = (float) first.getIntrinsicHeight() / first.getIntrinsicWidth();
			}
		}
	}

	/**
	 * 按 setupLayoutByDrawable 的图片生成页面和圆点并显示第一页
	 */
	public void show() {
		// Clearing the dots first keeps their count equal to the page count when show() runs
		// again.
		indicateLayout.removeAllViews();
		int padding = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < drawables.length; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(padding, 0, padding, 0);
			indicateLayout.addView(dot);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return drawables.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(drawables[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Called directly so the first dot is focused, and the listener hears about page 0, as
		// soon as the adapter is set.
		onPageChanged(0);
		requestLayout();
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	private void onPageChanged(int position) {
		// Child i of the dot row stands for page i, so show() must have built the dots from the
		// same array.
		for (int i = 0; i < indicateLayout.getChildCount(); i++) {
			((ImageView) indicateLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_focused
					: R.drawable.dot_normal);
		}
		if (onItemChangeListener != null) {
			onItemChangeListener.onPosition(position, drawables.length);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ViewPager 不按内容计算高度，按图片宽高比定高，否则会占满父布局
		if (ratio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			// Example: a 1080px-wide spec and a first image 1000px wide by 400px high give a ratio
			// of 0.4 and an exact height of 432px; the width is forced to exact as well.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
