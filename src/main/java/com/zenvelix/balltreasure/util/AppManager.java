/*
 * Keeps one process-wide stack of activities that registered through addActivity, so they can be
 * finished by class or all together. An activity leaves the stack only through finishActivity or
 * AppExit.
 */
package com.zenvelix.balltreasure.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：登记的界面可按类关闭，退出时全部关闭（不结束进程）
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Loops over a copy, because removing from activityStack while iterating it directly would
		// throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用：结束所有登记的Activity
	 */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
}
