/*
 * A Gallery that shows ads, loaded either from URIs through ImageLoader or from local resource
 * ids. It advances one item every mSwitchTime ms and marks the selected item with a dot in a
 * layout the caller supplies. start() must run first: it stores the settings, builds one dot per
 * ad, sets the adapter and listeners, and starts the timer. Selection changes, whether from the
 * timer or the user, reach onItemSelected, which swaps the dot images. The timer stops when the
 * view leaves its window.
 */
package com.zenvelix.balltreasure.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 广告轮播：网络图片（或本地图片），定时切换，下方圆点指示当前页
 */
@SuppressWarnings("deprecation")
public class MyAdGallery extends Gallery implements AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {
	private String[] mUris;
	private int[] mAdsId;
	private int mSwitchTime;
	private LinearLayout mOvalLayout;
	private int mFocusedId;
	private int mNormalId;
	private MyOnItemClickListener mListener;
	private final Handler handler = new Handler();
	/**
	 * Reposts itself every time, so the cycle continues until stopTimer(); with one ad or none it
	 * only waits.
	 */
	private final Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			if (getCount() > 1) {
				// Example: at position 2 of 3 it wraps to 0.
				setSelection((getSelectedItemPosition() + 1) % getCount());
			}
			handler.postDelayed(this, mSwitchTime);
		}
	};

	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param uris 网络图片地址，为空时用 adsId 的本地图片
	 * @param switchTime 切换间隔(毫秒)
	 */
	public void start(Context context, String[] uris, int[] adsId, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId) {
		mUris = uris;
		mAdsId = adsId;
		mSwitchTime = switchTime;
		mOvalLayout = ovalLayout;
		mFocusedId = focusedId;
		mNormalId = normalId;
		// Removes the dots from an earlier start() so that the dot count matches adCount().
		mOvalLayout.removeAllViews();
		for (int i = 0; i < adCount(); i++) {
			ImageView dot = new ImageView(context);
			dot.setImageResource(normalId);
			mOvalLayout.addView(dot);
		}
		setAdapter(new AdAdapter());
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		startTimer();
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		mListener = listener;
	}

	public void startTimer() {
		// Cancelling first prevents a second chain when startTimer() is called while a run is
		// still pending.
		stopTimer();
		handler.postDelayed(nextRunnable, mSwitchTime);
	}

	public void stopTimer() {
		handler.removeCallbacks(nextRunnable);
	}

	private int adCount() {
		// Only a null URI array falls back to the resource ids; an empty URI array gives no ads.
		if (mUris != null) {
			return mUris.length;
		}
		return mAdsId == null ? 0 : mAdsId.length;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListener != null) {
			mListener.onItemClick(position);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Dot i stands for ad i, so the dots and the adapter must be built from the same ad count.
		for (int i = 0; i < mOvalLayout.getChildCount(); i++) {
			((ImageView) mOvalLayout.getChildAt(i)).setImageResource(i == position ? mFocusedId : mNormalId);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	private class AdAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return adCount();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if (mUris != null) {
				ImageLoader.getInstance().displayImage(mUris[position], imageView);
			} else {
				imageView.setImageResource(mAdsId[position]);
			}
			return imageView;
		}
	}
}
