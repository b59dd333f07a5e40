/*
 * Pages an ImageIndicatorView automatically through a Handler. loop() schedules the first flip
 * after the start delay; each flip then advances one page, wraps to 0 after the last, and
 * reschedules itself until broadCastTimes full passes are done. The settings must be applied
 * before loop(), because the runnable reads them each time it runs.
 */
package com.zenvelix.balltreasure.view;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * ImageIndicatorView 自动轮播：首次延时后每隔一段时间翻到下一页，末页后回到第一页，共巡播若干遍
 */
public class AutoPlayManager {
	private ImageIndicatorView indicatorView;
	private Handler handler = new Handler();
	private boolean broadcastEnable;
	private int broadCastTimes;// 巡播遍数
	private long startMills;// 首次延时
	private long intevelMills;// 翻页间隔
	private int playedCount;// 已翻页数

	private Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			ViewPager viewPager = indicatorView.getViewPager();
			PagerAdapter adapter = viewPager.getAdapter();
			int total = adapter == null ? 0 : adapter.getCount();
			if (!broadcastEnable || total == 0) {
				return;
			}
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % total);
			// With 3 pages and 2 passes the runnable stops after 6 flips. The flip happens before
			// this check, so an enabled loop with pages always flips at least once.
			if (++playedCount < broadCastTimes * total) {
				handler.postDelayed(this, intevelMills);
			}
		}
	};

	public AutoPlayManager(ImageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	public void setBroadcastEnable(boolean broadcastEnable) {
		this.broadcastEnable = broadcastEnable;
	}

	public void setBroadCastTimes(int broadCastTimes) {
		this.broadCastTimes = broadCastTimes;
	}

	public void setBroadcastTimeIntevel(long startMills, long intevelMills) {
		this.startMills = startMills;
		this.intevelMills = intevelMills;
	}

	/**
	 * 开始巡播；页面可在首次延时内再由 show() 建好
	 */
	public void loop() {
		if (broadcastEnable) {
			playedCount = 0;
			// Removing any pending post first stops repeated loop() calls from running two chains
			// at once.
			handler.removeCallbacks(playRunnable);
			handler.postDelayed(playRunnable, startMills);
		}
	}
}
