/*
 * Builds the profile tab, with the login state, nickname and avatar, an unread-notice dot, links
 * to other screens, logout and a version check. onResume reads the stored "logid", sets whether
 * logout is shown, and then sends two separate POSTs: one for notices, which drives the dot, and
 * one for user info, which fills the header. Each click checks connectivity again. A login-gated
 * row opens the login screen when the id is blank, and it opens its own target only when online.
 * Only the version request passes the base class's shared ajaxCallBack, so onNetSuccess and
 * onNetFailure here handle version replies only.
 */
package com.zenvelix.balltreasure.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvelix.balltreasure.LoginActivity;
import com.zenvelix.balltreasure.MessageActivity;
import com.zenvelix.balltreasure.MyLeagueActivity;
import com.zenvelix.balltreasure.MyTeamActivity;
import com.zenvelix.balltreasure.IdCardActivity;
import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.RegisterBasicInformationActivity;
import com.zenvelix.balltreasure.ShareViewActivity;
import com.zenvelix.balltreasure.bean.MessageBean;
import com.zenvelix.balltreasure.bean.QyeryBean;
import com.zenvelix.balltreasure.bean.UpdateBean;
import com.zenvelix.balltreasure.service.AppConfigService;
import com.zenvelix.balltreasure.service.MessageService;
import com.zenvelix.balltreasure.service.UpdateService;
import com.zenvelix.balltreasure.util.ConnectionDetectorUtil;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.MsgUtil;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.ToastUtil;
import com.zenvelix.balltreasure.util.UpdateUtil;
import com.zenvelix.balltreasure.widget.XsDialog;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the logged-in header. It is shown in place of mStatusBt when a user id exists and
	 * hidden when it does not.
	 */
	private RelativeLayout mContentRl;
	/** 头像*/
	private ImageView headPortraitIv;
	/** 姓名*/
	private TextView userNameTv;
	/** 版本名称*/
	private TextView versionName;
	/** 个人资料*/
	private RelativeLayout personalInformationRl;
	/** 分享*/
	private RelativeLayout shareRl;
	/** 通知*/
	private RelativeLayout noticeRl;
	/** 我的联赛*/
	private RelativeLayout myLeagueRl;
	/** 我的球队*/
	private RelativeLayout myTeamRl;
	/**
	 * Row that opens IdCardActivity. It is gated on login and connectivity like the other rows.
	 */
	private RelativeLayout myTeamdelete;
	/** 版本*/
	private RelativeLayout versionRl;
	/** 注销*/
	private Button logOutBt;
	/** 用户id*/
	private String userId;
	/** 请求参数*/
	private AjaxParams params;
	/** 跳转*/
	private Intent intent;

	/**
	 * Login button that takes the place of mContentRl while no user id is stored.
	 */
	private Button mStatusBt;

	private ConnectionDetectorUtil detectorUtil;

	/**
	 * Set again at the start of every click and when the user-info request fails.
	 */
	private Boolean isInternetPresent = false;

	/**
	 * Filled from the version reply in onNetSuccess.
	 */
	private UpdateBean updateBean;
	private ImageView mNoticeIv; // 通知是否已读小圆点
	private List<MessageBean> messageList; // 消息列表（用来判断是否提示小圆点）

	/** 头像图片显示配置*/
	private DisplayImageOptions options;

	/**
	 * 用户实体类
	 */
	private QyeryBean qyeryBean;

	@Override
	protected void initInfo() {
		titleName = "我的";
		// An empty "logid" means logged out. It is read again in onResume, in the user-info
		// request and in some click branches, because login and logout change it outside this
		// method.
		userId = sp.getValue("logid", "");
	}

	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.layout_my_fragment);
		detectorUtil = new ConnectionDetectorUtil(mContext);
		personalInformationRl = (RelativeLayout) contentLayout
				.findViewById(R.id.personalInformationRl);
		shareRl = (RelativeLayout) contentLayout.findViewById(R.id.shareRl);
		mNoticeIv = (ImageView) contentLayout.findViewById(R.id.noticeIv);
		noticeRl = (RelativeLayout) contentLayout.findViewById(R.id.noticeRl);
		myLeagueRl = (RelativeLayout) contentLayout
				.findViewById(R.id.myLeagueRl);
		myTeamRl = (RelativeLayout) contentLayout.findViewById(R.id.myTeamRl);
		logOutBt = (Button) contentLayout.findViewById(R.id.logOutBt);
		versionRl = (RelativeLayout) contentLayout.findViewById(R.id.versionRl);
		versionName = (TextView) contentLayout.findViewById(R.id.versionName);
		mStatusBt = (Button) contentLayout.findViewById(R.id.statusBt);
		headPortraitIv = (ImageView) contentLayout
				.findViewById(R.id.headPortraitIv);
		mContentRl = (RelativeLayout) contentLayout.findViewById(R.id.contentRl);
		userNameTv = (TextView) contentLayout.findViewById(R.id.userNameTv);
		myTeamdelete=(RelativeLayout)contentLayout.findViewById(R.id.myTeamdelete);
		// All rows share this fragment as listener, and onClick dispatches on the view id.
		myTeamdelete.setOnClickListener(this);
		logOutBt.setOnClickListener(this);
		personalInformationRl.setOnClickListener(this);
		shareRl.setOnClickListener(this);
		noticeRl.setOnClickListener(this);
		myLeagueRl.setOnClickListener(this);
		myTeamRl.setOnClickListener(this);
		versionRl.setOnClickListener(this);
		mStatusBt.setOnClickListener(this);
		// 图片缓存
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_sim_bg)
				.showImageOnFail(R.drawable.fail_sim_bg)
				.resetViewBeforeLoading(false).cacheOnDisk(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(false)
				.cacheInMemory(false).displayer(new FadeInBitmapDisplayer(300))
				.build();
		// 获取版本名称
		if (StringUtil.isNotBlankAndEmpty(getVerName())) {
			// The text is set only when the package lookup returned a name. Otherwise the layout's
			// default text stays.
			versionName.setText("当前版本：" + getVerName());
		}
	}

	/**
	 * 获取软件版本名称
	 * @return 版本名称
	 */
	public String getVerName() {
		// Stays empty if the package lookup throws, and the caller checks for that blank value.
		String verName = "";
		try {
			verName = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

	@Override
	protected void initCustomData() {

	}

	/**
	 * 初始化登录状态界面
	 */
	private void initLoginStatusView() {
		// Read again so the request carries the current id. A blank id is still sent as "usinid".
		userId=sp.getValue("logid", "");
	params = new AjaxParams();
	initAjaxCallBack();
	params.put("action", "UserInformation_findUserInformation");
	params.put("usinid", userId);
	// Uses its own anonymous callback so that this reply does not reach onNetSuccess, which parses
	// version data.
	fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Map<String, Object> data = UpdateService.getQuery(t);
			if (data != null && data.size() > 0) {
				// The code is parsed from the map's string form, so a missing or non-numeric code
				// throws.
				int code = Integer.parseInt(data.get("code").toString());
				switch (code) {
				// On a failed lookup, a stored id still gets the logged-in layout with a
				// placeholder nickname and the default avatar. A blank id gets the login button
				// instead.
				case ConstantUtil.Main.FAILCODE:
					if (StringUtil.isNotBlankAndEmpty(userId)) {
						mStatusBt.setVisibility(View.GONE);
						mContentRl.setVisibility(View.VISIBLE);
						userNameTv.setText("暂无昵称");
						headPortraitIv.setImageResource(R.drawable.my_photo_bt);
					} else {
						headPortraitIv.setImageResource(R.drawable.my_photo_bt);
						mStatusBt.setVisibility(View.VISIBLE);
						mContentRl.setVisibility(View.GONE);
					}
					break;
				default:
					// Any code other than FAILCODE counts as success. A null bean leaves every
					// view as it was.
					qyeryBean = (QyeryBean) data.get("data");
					if (qyeryBean != null) {
						if (StringUtil.isNotBlankAndEmpty(userId)) {
							mStatusBt.setVisibility(View.GONE);
							mContentRl.setVisibility(View.VISIBLE);
							// 显示用户昵称
							if (StringUtil.isNotBlankAndEmpty(qyeryBean
									.getName())) {
								userNameTv.setText(qyeryBean.getName());
							} else {
								userNameTv.setText("暂无昵称");
							}
							// 有用户头像显示用户头像
							if (StringUtil.isNotBlankAndEmpty(qyeryBean
									.getPhoto())) {
								// The photo path is joined straight onto BASE_URL with no
								// separator added. The options turn off memory and disk caching,
								// so the avatar is fetched again on each resume and fades in over
								// 300 ms.
								String headUrl = ConstantUtil.BASE_URL
										+ qyeryBean.getPhoto();
								// When the photo is blank, whatever avatar is already shown stays
								// in place.
								ImageLoader.getInstance().displayImage(headUrl,
										headPortraitIv, options);
							}
						} else {
							headPortraitIv.setImageResource(R.drawable.my_photo_bt);
							mStatusBt.setVisibility(View.VISIBLE);
							mContentRl.setVisibility(View.GONE);
						}
					}
					break;
				}
			}
		}		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Only the offline case shows a prompt. A failure while online leaves the views
			// unchanged.
			isInternetPresent=detectorUtil.isConnectingToInternet();
			if (!isInternetPresent) {
				showPrompt();
				return;
			}
		}
	});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume so that a login made on another screen shows up here. The avatar
		// background is applied only while logged in.
		userId = sp.getValue("logid", "");
		if(StringUtil.isNotBlankAndEmpty(userId)){
			headPortraitIv.setBackground(getResources().getDrawable(R.drawable.photo_backgroung));
			logOutBt.setVisibility(View.VISIBLE);
		}else{
			logOutBt.setVisibility(View.GONE);
		}
		// Both requests are in flight at once, and their replies can arrive in either order.
		getMessageList();
		initLoginStatusView();
	}

	@Override
	public void onClick(View v) {
		// Checked once per click before dispatch, so every branch sees the same value.
		isInternetPresent = detectorUtil.isConnectingToInternet();
		switch (v.getId()) {
		case R.id.myTeamRl:	
			if (StringUtil.isNotBlankAndEmpty(userId)) {
				// 跳转时用于判断从哪里进入我的球队
				if (isInternetPresent) {
					intent = new Intent(mContext, MyTeamActivity.class);
					// Tells MyTeamActivity which screen it was opened from.
					intent.putExtra("reviewMsg", "1");
					startActivity(intent);
				} else {
					showPrompt();
				}
			} else {
				intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.statusBt:
			intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.personalInformationRl:// 个人资料
			// Only this branch reads the id from preferences again. The other branches use the
			// value from the last resume or logout.
			userId = sp.getValue("logid", "");
			if(StringUtil.isNotBlankAndEmpty(userId)) {
				if (isInternetPresent) {
					intent = new Intent(mContext, RegisterBasicInformationActivity.class);
					intent.putExtra("jump", "2");// 跳转传递值
					startActivity(intent);
				}else {
					showPrompt();
				}
			} else {
				intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.myLeagueRl:
			if (StringUtil.isNotBlankAndEmpty(userId)) {
				if(isInternetPresent){
				intent = new Intent(mContext,MyLeagueActivity.class);
			 	 startActivity(intent);
				}else {
					showPrompt();
				}
			} else {
				intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;	
		case R.id.myTeamdelete:
			if (StringUtil.isNotBlankAndEmpty(userId)) {
				if(isInternetPresent){
				intent = new Intent(mContext,IdCardActivity.class);
				startActivity(intent);
				}else{
					showPrompt();
				}
				}else{
					intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
	      break;
		case R.id.noticeRl:
			// Notices and the version check need no login, only connectivity.
			if(isInternetPresent){
			intent = new Intent(mContext, MessageActivity.class);
			startActivity(intent);
			}else{
				showPrompt();
			}
			break;
		case R.id.versionRl:// 版本更新
			if (isInternetPresent) {
				updata();
			}else{
				showPrompt();
			}
			break;
		case R.id.shareRl:// 分享
			if (StringUtil.isNotBlankAndEmpty(userId)) {
				if(isInternetPresent){
				intent = new Intent(mContext, ShareViewActivity.class);
				startActivity(intent);
				}else{
					showPrompt();
				}
			}  else {
				intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.logOutBt:
			final XsDialog dialog=new XsDialog(mContext, "提示", "是否要注销该用户?", true, true, true);
			dialog.setBtnOklistener(new XsDialog.BtnOKListener() {
				@Override
				public void clickOk() {
				// Removing "logid" is the logout itself. The views are switched to the logged-out
				// layout directly instead of calling initLoginStatusView again.
				sp.remove("logid");
				mStatusBt.setVisibility(View.VISIBLE);
				headPortraitIv.setImageResource(R.drawable.my_photo_bt);
				mContentRl.setVisibility(View.GONE);
				ToastUtil.showToast(mContext, "注销成功", true);
				// Reading the id again after the removal decides whether the logout button stays
				// visible.
				userId = sp.getValue("logid", "");
				if (StringUtil.isNotBlankAndEmpty(userId)) {
					logOutBt.setVisibility(View.VISIBLE);
				} else {
					logOutBt.setVisibility(View.GONE);
				}
				}
			});
			dialog.show();
			break;
		}
	}
   /**网络未连接提示*/
	private void showPrompt() {
		// Offline notice whose only button dismisses it.
		final XsDialog xsDialog = new XsDialog(mContext, "提示",
				"网络未连接", true, false, false);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				xsDialog.dismiss();

			}
		});
	}
	/**
	 * 版本更新
	 */
	private void updata() {
	    // Replaces the shared params. The reply arrives through ajaxCallBack in onNetSuccess or
	    // onNetFailure.
	    params=new AjaxParams();
		initAjaxCallBack();
		params.put("action", "VersionControl_findDescDateVersionControl");
		// 版本类型
		params.put("type", "Android");
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}
	
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> data = AppConfigService
				.getAppconfig(jsonStr);
		if (data != null && data.size() > 0) {
			int code = Integer.parseInt(data.get("code").toString());
			switch (code) {
			// A failure code from the server shows the same failure dialog used for transport
			// errors.
			case ConstantUtil.Main.FAILCODE: {
				final XsDialog xsDialog = new XsDialog(
						mContext, "提示", "更新失败，请检查网络或服务器连接",
						true, false, false);
				xsDialog.show();
				xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
					@Override
					public void clickOk() {
						xsDialog.dismiss();
					}
				});
				break;
			}
			default:
				updateBean = (UpdateBean) data.get("data");
				if (updateBean != null) {
					if (StringUtil.isNotBlankAndEmpty(updateBean
							.getmVersionCode())) {
						// The server's version code is compared as an integer with the installed
						// versionCode. For example, server "12" against installed 11 starts the
						// update manager, while installed 12 or higher gets the up-to-date dialog.
						// A blank code shows nothing.
						int version = Integer.parseInt(updateBean
								.getmVersionCode());
						// 获取当前版本
						PackageManager pm = mContext.getPackageManager();
						try {
							int mVersionCode = pm.getPackageInfo(
									mContext.getPackageName(), 0).versionCode;
							if (mVersionCode < version) {
								UpdateUtil.getUpdateManager()
										.checkAppUpdate(mContext, updateBean);
							} else {
								XsDialog dialog = new XsDialog(mContext, "提示",
										"已是最新版本,无需更新.", true, false, false);
								// The OK handler here does nothing of its own.
								dialog.setBtnOklistener(new XsDialog.BtnOKListener() {
									@Override
									public void clickOk() {

									}
								});
								dialog.show();
							}
						} catch (PackageManager.NameNotFoundException e) {
							// If the installed package cannot be found, the stack trace is printed
							// and no dialog appears.
							e.printStackTrace();
						}
					}
				} else {
					// A success code with no bean is treated as a failed check.
					final XsDialog xsDialog = new XsDialog(mContext, "提示", "更新失败，请检查网络或服务器连接",
									true, false, false);
					xsDialog.show();
					xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
								@Override
								public void clickOk() {
									xsDialog.dismiss();
								}
							});
				}
				break;
			}
		} else {
			// A null or empty parse result shows the failure dialog.
			final XsDialog xsDialog = new XsDialog(
					mContext, "提示", "更新失败，请检查网络或服务器连接",
					true, false, false);
			xsDialog.show();
			xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
						@Override
						public void clickOk() {
							xsDialog.dismiss();
						}
					});
		}

	}

	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		// Any transport failure of the version request shows the same failure dialog.
		final XsDialog xsDialog = new XsDialog(
				mContext, "提示", "更新失败，请检查网络或服务器连接",
				true, false, false);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
					@Override
					public void clickOk() {
						xsDialog.dismiss();
					}
				});
	}
	
	/**
	 * 通知是否有未读消息（用于控制小红点的有无）
	 */
	private void getMessageList() {
		// Reassigns the shared params field. No initAjaxCallBack call is made, because this
		// request has its own callback.
		params = new AjaxParams();
		params.put("action", "Notice_findNotice");
		params.put("userid", sp.getValue("logid", ""));
		// Only the first page of SIZEVALUE rows is checked, so unread notices beyond that page do
		// not affect the dot.
		params.put("page", "1");
		params.put("rows", "" + ConstantUtil.SIZEVALUE);// 请求数据的条数
		fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// No failure handler is overridden, so a failed request leaves the dot as it was.
				Map<String, Object> data = MessageService.getMessageList(t);
				if (data != null && data.size() > 0) {
					int code = Integer.parseInt(data.get("code").toString());
					switch (code) {
					case ConstantUtil.Main.FAILCODE:
						break;
					default:
						messageList = (List<MessageBean>) data.get("data");
						if (messageList != null && messageList.size() > 0) {
							// MsgUtil updates the read state held in mApplication.isReadMsgAll,
							// which then decides the dot. An empty list or FAILCODE leaves the dot
							// untouched.
							MsgUtil.initMsgReadState(sp, messageList, mApplication);
							if(mApplication.isReadMsgAll) {// true表示没有未读取的消息
								// INVISIBLE keeps the dot's layout space, so the row does not
								// shift.
								mNoticeIv.setVisibility(View.INVISIBLE);
							} else {
								mNoticeIv.setVisibility(View.VISIBLE);
							}
						}
						break;
					}
				}
			}
		});
	}	
}
