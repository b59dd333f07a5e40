/*
 * Abstract base for the app's fragments. onCreateView inflates a shared layout that has a title
 * bar and a content slot, and creates the HTTP client, the database handle and the preference
 * helper. It then calls the subclass hooks initInfo, initCustomView and initCustomData in that
 * order, and afterwards builds the title bar from the fields those hooks set. Subclasses swap the
 * content slot through setXsContentView and route requests through one shared callback whose
 * events call the overridable onNet* methods. When displayProgress is true, those methods show one
 * lazily created progress dialog on start and dismiss it on success or failure.
 */
package com.zenvelix.balltreasure.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenvelix.balltreasure.BallAppLication;
import com.zenvelix.balltreasure.LoginActivity;
import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.util.SharePreUtil;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.widget.NormalEmptyView;
import com.zenvelix.balltreasure.widget.XsDialog;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public abstract class BaseFragment extends Fragment {
	public BallAppLication mApplication;
	/**
	 * Built in onCreateView to fill the parent below titleRl, and reused by every setXsContentView
	 * call so swapped-in content stays under the title bar.
	 */
	public LayoutParams layoutParamsRl = null;
	protected View contentLayout = null;
	protected FinalHttp fh = null;
	public AjaxCallBack<String> ajaxCallBack;
	public View mTitleView = null;
	/**
	 * When true, the whole title bar is hidden, but only if mTitleView is still null; a custom
	 * title view takes precedence.
	 */
	public boolean supportFullScreen = false;
	protected boolean isShowLeftBt;
	protected String titleName = "";
	/**
	 * Holds a color resource id passed to getColor; 0 selects R.color.green_color.
	 */
	protected int titleNameColor = 0;
	/**
	 * -1 means no icon: the matching ImageView is hidden and gets no click listener. The same rule
	 * holds for rightDrawable.
	 */
	protected int leftDrawable = -1;
	protected int rightDrawable = -1;
	private Boolean needCache = false;
	protected FinalDb mDb = null;
	protected boolean displayProgress = false;
	public RelativeLayout rootView = null;
	public LayoutInflater mInflater;
	protected Activity mContext;
	protected SharePreUtil sp;
	/**
	 * Created on the first getProgressDialog call and kept for the fragment's life, so every
	 * request reuses one dialog.
	 */
	protected volatile ProgressDialog mDialog;
	public NormalEmptyView vEmptyView;
	protected RelativeLayout notDateRl;

	// 初始化信息
	protected abstract void initInfo();
	// 初始化视图
	protected abstract void initCustomView();
	// 初始化数据
	protected abstract void initCustomData();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化相关信息
		mContext = getActivity();
		layoutParamsRl = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutParamsRl.addRule(RelativeLayout.BELOW, R.id.titleRl);
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.layout_base_frament, null);
		contentLayout = rootView.findViewById(R.id.contentRl);
		mInflater = inflater;
		sp = new SharePreUtil(mContext);
		vEmptyView = (NormalEmptyView) rootView
				.findViewById(R.id.mobile_empty_view);
		// The order matters. initBaseFrament must run first so fh, mDb and mApplication exist when
		// the hooks send requests. The hooks must finish before the code below reads titleName,
		// the drawables, titleNameColor, supportFullScreen and mTitleView.
		initBaseFrament();
		initInfo();
		initCustomView();
		initCustomData();
		RelativeLayout titleRl = (RelativeLayout) rootView
				.findViewById(R.id.titleRl);

		// A subclass that assigned mTitleView in its hooks gets it in place of all of titleRl's
		// children; otherwise the default icons and text are configured.
		if (mTitleView == null) {
			ImageView leftIv = (ImageView) rootView.findViewById(R.id.leftIv);
			ImageView rightIv = (ImageView) rootView.findViewById(R.id.rightIv);
			TextView titleTv = (TextView) rootView.findViewById(R.id.titleTv);
			if (supportFullScreen) {
				titleRl.setVisibility(View.GONE);
			} else {
				// 左侧图标
				if (leftDrawable == -1) {
					leftIv.setVisibility(View.GONE);
				} else {
					leftIv.setImageResource(leftDrawable);
					leftIv.setOnClickListener(myLeftClickListener);
				}
				// 右侧图标
				if (rightDrawable == -1) {
					rightIv.setVisibility(View.GONE);
				} else {
					rightIv.setImageResource(rightDrawable);
					rightIv.setOnClickListener(myRightClickListener);
				}

				// Only a non-blank title gets the center click listener; a blank one falls back to
				// the app name with no listener.
				if (StringUtil.isNotBlankAndEmpty(titleName)) {
					titleTv.setText(titleName);
					titleTv.setOnClickListener(myCenterClickListener);
				} else {
					titleTv.setText(R.string.app_name);
				}
				if (titleNameColor != 0) {
					titleTv.setTextColor(mContext.getResources().getColor(
							titleNameColor));
				} else {
					titleTv.setTextColor(mContext.getResources().getColor(
							R.color.green_color));
				}
			}
		} else {
			titleRl.removeAllViews();
			titleRl.addView(mTitleView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		return rootView;
	}

	private void initBaseFrament() {
		fh = new FinalHttp();
		mDb = FinalDb.create(mContext);
		mApplication = (BallAppLication) mContext.getApplication();
	}

	/**
	 * 设置各个子类Fragment的布局，时刻记住子类的布局是嵌套在BaseFragment的contentRl之内的
	 * ，即contentRl除去titleRl部分的其余部分。
	 * 
	 * @param contentView
	 */
	public void setXsContentView(View contentView) {

		// Removes the child at index 1 of rootView and inserts the new view at the same index.
		// Repeated calls therefore replace the content rather than stack it. This needs rootView
		// and layoutParamsRl, so call it from initCustomView or later.
		rootView.removeViewAt(1);
		rootView.addView(contentView, 1, layoutParamsRl);
		// Subclasses look up their views through contentLayout, so it must point at the new
		// content.
		contentLayout = contentView;
	}

	public void setXsContentView(int id) {
		rootView.removeViewAt(1);
		View view = mInflater.inflate(id, null);
		rootView.addView(view, 1, layoutParamsRl);
		contentLayout = view;
	}

	/**
	 * 左边的点击监听
	 */

	View.OnClickListener myLeftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Delegates to an overridable hook, so subclasses change behavior without registering
			// their own listener.
			initLeftClickListener();
		}
	};
	/**
	 * 右边的点击监听
	 */

	View.OnClickListener myRightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			initRightClickListener();
		}
	};
	/**
	 * 中间的点击监听
	 */

	View.OnClickListener myCenterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			initCenterClickListener();
		}
	};

	/**
	 * 子类初始化左边点击监听
	 */
	protected void initLeftClickListener() {
		// By default the left icon closes the hosting activity.
		mContext.finish();
	}

	/**
	 * 子类初始化右边点击监听
	 */
	protected void initRightClickListener() {

	}

	/**
	 * 子类初始化中间点击监听
	 */
	protected void initCenterClickListener() {

	}

	/**
	 * Builds the callback only once; later calls keep the same instance, so every request given
	 * ajaxCallBack reports to this fragment's onNet* overrides.
	 */
	public void initAjaxCallBack() {
		if (ajaxCallBack == null) {
			ajaxCallBack = new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Each event first runs the fragment's hook and then the library's own
					// handling.
					onNetFailure(t, errorNo, strMsg);
					super.onFailure(t, errorNo, strMsg);
				}

				@Override
				public void onLoading(long count, long current) {
					onNetLoading(count, current);
					super.onLoading(count, current);
				}

				@Override
				public void onStart() {
					onNetStart();
					super.onStart();
				}

				@Override
				public void onSuccess(String t) {
					onNetSuccess(t);
					super.onSuccess(t);
				}

			};
		}
	}

	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		if (displayProgress) {
			dismissDialog();
		}
	}

	protected void onNetLoading(long count, long current) {

	}

	protected void onNetStart() {
		if (displayProgress) {
			try {
				// Any exception from showing the dialog is printed and swallowed, so the request
				// goes on without it.
				getProgressDialog().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onNetSuccess(String jsonStr) {
		if (displayProgress) {
			dismissDialog();
		}
	}

	/**
	 * On the first call this creates an indeterminate, non-cancelable dialog with the loading text
	 * and shows it at once; later calls return the same instance.
	 */
	public ProgressDialog getProgressDialog() {
		if (mDialog == null) {
			String mMessage = mContext.getString(R.string.loading);
			mDialog = new ProgressDialog(mContext);
			mDialog.setTitle(null);
			mDialog.setMessage(mMessage);
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(false);
			mDialog.show();
		}
		return mDialog;
	}

	protected void dismissDialog() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if (null != mDialog && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public Boolean getNeedCache() {
		return needCache;
	}

	public void setNeedCache(Boolean needCache) {
		this.needCache = needCache;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// A request still running when the screen goes leaves no progress dialog behind.
		dismissDialog();
		super.onDestroy();
	}

	/**
	 * With a non-blank userId, the given intent starts at once. Otherwise a dialog appears whose
	 * OK button opens LoginActivity instead, and the original intent is not used.
	 */
	public void checkLogin(String userId, final Intent intent,
			final boolean isShowAnim) {
		if (StringUtil.isNotBlankAndEmpty(userId)) {
			startMyActivity(intent, isShowAnim);
		} else {
			XsDialog dialog = new XsDialog(mContext, "提示", "您还没有登录", true, true,
					true);
			dialog.setBtnOkText("马上去登录");
			dialog.setBtnOklistener(new XsDialog.BtnOKListener() {

				@Override
				public void clickOk() {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startMyActivity(intent, isShowAnim);
				}
			});
			dialog.show();
		}
	}

	public void startMyActivity(Intent intent, boolean isShowAnim) {
		mContext.startActivity(intent);
	}
}
