/*
 * Shows a join applicant's profile for review and sends the viewer's approve or reject decision
 * for that team. settingInfo reads the applicant and team ids from the launching intent and the
 * logged-in id from preferences. initCustomData then posts a profile query whose progress and
 * result arrive through onNetStart, onNetSuccess and onNetFailure, which fill the text and image
 * views. The two ID-card images become tappable only after a profile loads. Either button opens a
 * confirmation dialog that sets state and calls initOkOrCalcel; a successful submit returns
 * backMsg "2" to the caller and closes the page.
 */
package com.zenvelix.balltreasure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvelix.balltreasure.bean.QyeryBean;
import com.zenvelix.balltreasure.service.BalltreasureMaMiService;
import com.zenvelix.balltreasure.service.UpdateService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.ToastUtil;
import com.zenvelix.balltreasure.widget.XsDialog;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 未完善信息的审核页面
 */
public class NoCompleteReviewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Display options for the head photo only, set to skip both memory and disk caching; the
	 * ID-card images use the loader's default options.
	 */
	private DisplayImageOptions options;
	private TextView isNameTv;
	private TextView teamLocationTv;
	/**
	 * Profile returned by the query; onClick reads its card image paths, so it is set before the
	 * image listeners are attached.
	 */
	private QyeryBean qyeryBean;
	/**
	 * Request parameters, rebuilt from scratch for the query and again for the decision submit.
	 */
	private AjaxParams params;
	/**
	 * Scratch URL, overwritten in turn by the photo, front-card and back-card addresses.
	 */
	private String headUrl;
	public static final String IMAGE_HEAD_PORTRAIT = "headReGis.jpg";
	/**
	 * Applicant id from the intent, used as usinid in the query and as userid in the submit.
	 */
	private String userid;
	private String teamid;
	private TextView idNumberTv;
	private XsDialog xsDialog;
	/**
	 * Logged-in user's id under the "logid" key; a blank value sends onNetSuccess to checkLogin
	 * instead of filling the page.
	 */
	private String useridMy;
	/**
	 * Progress dialog shared by both requests; each request's start creates a new one, and each
	 * result or failure dismisses it.
	 */
	private ProgressDialog dialog;
	/**
	 * Decision text, "同意" or "拒绝", set by the confirmation callback just before initOkOrCalcel
	 * reads it.
	 */
	private String state;
	private ImageView photoIv;
	/**
	 * Result code passed to setResult when the decision is accepted by the server.
	 */
	public static final int RESULT_CODE = 1;
	private Button calcelBt;
	boolean isFirstIn = true;
	private Button okBt;
	private Intent intent;
	private TextView dateBirthTv;
	private TextView heightTv;
	private TextView weightTv;
	private ImageView positiveIv;
	private ImageView reverseIv;
	private TextView telePhoneTv;
	
	/**
	 * Runs before the views are built and fixes the title, back support and the three ids the
	 * requests need.
	 */
	@Override
	protected void settingInfo() {
		titleName = "信息审核";
		supportBackPressed = true;//是否支持点击返回
		userid = getIntent().getStringExtra("userid");
		teamid = getIntent().getStringExtra("teamid");
		useridMy = sp.getValue("logid", "");
	}
	
	/**
	 * Binds the layout, wires only the two buttons and builds the photo display options; the card
	 * images stay inert until data arrives.
	 */
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_nocompletereview2);
		okBt = (Button) contentLayout.findViewById(R.id.okBt);
		photoIv = (ImageView) contentLayout.findViewById(R.id.photoIv);
		isNameTv = (TextView) contentLayout.findViewById(R.id.isNameTv);
		idNumberTv = (TextView) contentLayout.findViewById(R.id.idNumberTv);
		calcelBt = (Button) contentLayout.findViewById(R.id.noCalcelBt);
		teamLocationTv = (TextView) contentLayout.findViewById(R.id.teamLocationTv);
		dateBirthTv = (TextView) contentLayout.findViewById(R.id.dateBirthTv);
		heightTv = (TextView) contentLayout.findViewById(R.id.heightTv);
		weightTv = (TextView) contentLayout.findViewById(R.id.weightTv);
		positiveIv = (ImageView) contentLayout.findViewById(R.id.positiveIv);
		reverseIv = (ImageView) contentLayout.findViewById(R.id.reverseIv);
		telePhoneTv = (TextView) contentLayout.findViewById(R.id.telePhoneTv);
		
		calcelBt.setOnClickListener(this);
		
		okBt.setOnClickListener(this);
		
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_sim_bg)
		.showImageOnFail(R.drawable.fail_sim_bg)
		.resetViewBeforeLoading(false)
		.cacheOnDisk(false)//不用缓存本地
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(false)
		.cacheInMemory(false)//不用缓存到内存
		.displayer(new FadeInBitmapDisplayer(300))
		.build(); 
		isFirstIn = sp.getValue("first_pref", true);
	}
	/**
	 * Re-reads logid so a login made after settingInfo is seen, then posts the profile query for
	 * the applicant.
	 */
	@Override
	protected void initCustomData() {
		useridMy = sp.getValue("logid", "");
		params = new AjaxParams();
		initAjaxCallBack(); 
		params.put("action", "UserInformation_findUserInformation");
		params.put("usinid", userid);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}
	
	/**
	 * The dialog can be dismissed by back or by an outside touch; dismissing it does not stop the
	 * request.
	 */
	@Override
	protected void onNetStart() {
		super.onNetStart();
		dialog = new ProgressDialog(mContext);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("查询中,请稍后...");
		dialog.show();
	}
	
	/**
	 * A null or empty parsed map ends here silently, and a null profile shows nothing. A FAILCODE
	 * result shows the server message as a toast.
	 */
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		dialog.dismiss();
		Map<String, Object> data = UpdateService.getQuery(jsonStr);
		if(data != null&&data.size()>0) {
			int code = Integer.parseInt(data.get("code").toString());
			if (code != ConstantUtil.Main.FAILCODE) {
				if (code != ConstantUtil.Main.FAILCODE) {
					qyeryBean = (QyeryBean) data.get("data");
					if(qyeryBean!=null){
						// 数据加载后才能查看身份证图片
						positiveIv.setOnClickListener(NoCompleteReviewActivity.this);
						reverseIv.setOnClickListener(NoCompleteReviewActivity.this);
						if(StringUtil.isNotBlankAndEmpty(useridMy)){
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getPhoto())){
								headUrl = ConstantUtil.BASE_URL+qyeryBean.getPhoto();
								// The photo goes through options, so with caching off it is
								// fetched again each time the page opens.
								ImageLoader.getInstance().displayImage(headUrl, photoIv,options,null);
							}
							
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getCardImg())){
								headUrl = ConstantUtil.BASE_URL+qyeryBean.getCardImg();
								// The disk cache entry for this URL is dropped first so a card
								// image re-uploaded under the same path is fetched again rather
								// than shown stale.
								ImageLoader.getInstance().getDiscCache().remove(headUrl);
								ImageLoader.getInstance().displayImage(headUrl, positiveIv);
							}
							
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getCardImgTwo())){
								headUrl = ConstantUtil.BASE_URL+qyeryBean.getCardImgTwo();
								ImageLoader.getInstance().getDiscCache().remove(headUrl);
								ImageLoader.getInstance().displayImage(headUrl, reverseIv);
							}
							
							// Each text field falls back to "暂无数据" when blank; height and weight
							// get unit suffixes, so a height of "180" shows as "180cm".
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getTelePhone())){
								telePhoneTv.setText(qyeryBean.getTelePhone());
							}else {
								telePhoneTv.setText("暂无数据");
							}
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getName())){
								isNameTv.setText(qyeryBean.getName());
							}else {
								isNameTv.setText("暂无数据");
							}
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getIdCard())){
								idNumberTv.setText(qyeryBean.getIdCard());
							}else {
								idNumberTv.setText("暂无数据");
							}
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getTeamLocation())){
								teamLocationTv.setText(qyeryBean.getTeamLocation());
							}else {
								teamLocationTv.setText("暂无数据");
							}
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getTime())){
								dateBirthTv.setText(qyeryBean.getTime());
							}else {
								dateBirthTv.setText("暂无数据");
							}
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getHeight())){
								heightTv.setText(qyeryBean.getHeight()+"cm");
							}else {
								heightTv.setText("暂无数据");
							}
							if(StringUtil.isNotBlankAndEmpty(qyeryBean.getWeight())){
								weightTv.setText(qyeryBean.getWeight()+"kg");
							}else {
								weightTv.setText("暂无数据");
							}
						}else {
							checkLogin();
						}
					}
				} else {
					ToastUtil.showToast(mContext, data.get("message").toString(), true);
				}
			} else {
				ToastUtil.showToast(mContext, data.get("message").toString(), true);
			}
		}
	}
	
	/**
	 * Query failure shows a modal notice whose OK button only dismisses it; the page stays open
	 * with empty fields.
	 */
	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		dialog.dismiss();
		final XsDialog xsDialog = new XsDialog(mContext, "提示", "查询失败，请检查网络或服务器连接", true, false, false);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			
			@Override
			public void clickOk() {
				xsDialog.dismiss();
				
			}
		});
	}

	/**
	 * Both decision buttons show the same prompt and differ only in the state value their OK
	 * callback stores.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okBt://同意
			xsDialog = new XsDialog(mContext, "提示", "是否提交审核?", true, true, true);
			xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
				
				@Override
				public void clickOk() {
					state = "同意";
					initOkOrCalcel();
				}
			});
			xsDialog.show();
			break;
		case R.id.reverseIv://反面
			// The viewer receives the full address built as BASE_URL plus the card image path,
			// with a fixed "msg" extra.
			intent = new Intent(mContext, IdCardImageViewActivity.class);
			intent.putExtra("pic", ConstantUtil.BASE_URL+qyeryBean.getCardImgTwo());
			intent.putExtra("msg", "msg");
			startActivity(intent);
			break;
		case R.id.positiveIv://正面
			intent = new Intent(mContext, IdCardImageViewActivity.class);
			intent.putExtra("pic", ConstantUtil.BASE_URL+qyeryBean.getCardImg());
			intent.putExtra("msg", "msg");
			startActivity(intent);
			break;
		case R.id.noCalcelBt://拒绝
			xsDialog = new XsDialog(mContext, "提示", "是否提交审核?", true, true, true);
			xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
				@Override
				public void clickOk() {
					state = "拒绝";
					initOkOrCalcel();
				}
			});
			xsDialog.show();
			break;

		default:
			break;
		}
	}
	/**
	 * 提交同意或拒绝的审核结果
	 */
	private void initOkOrCalcel() {
		params = new AjaxParams();
		initAjaxCallBack();
		params.put("action", "CreateTeamApply_updateCreateTeamApply");
		params.put("userid", userid);//申请人
		params.put("crteid", teamid);//球队id
		params.put("applyid", useridMy);//被申请的用户id
		params.put("opinion", state);//同意拒绝
		// This request has its own inline callback, so its results do not go through onNetSuccess
		// or onNetFailure.
		fh.postXsData(ConstantUtil.BASE_URL,params,new AjaxCallBack<String>(){
			@Override
			public void onStart() {
				super.onStart();
				dialog = new ProgressDialog(mContext);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("正在发送审核信息,请稍后...");
				dialog.show();
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dialog.dismiss();
				// The reply is parsed with getSendSMS; a null or empty map falls to the generic
				// send-failed toast.
				Map<String, Object> data = BalltreasureMaMiService.getSendSMS(t);
				if(data != null&&data.size()>0) {
					int code = Integer.parseInt(data.get("code").toString());
					if (code != ConstantUtil.Main.FAILCODE) {
						if (code != ConstantUtil.Main.FAILCODE) {
							// Any code other than FAILCODE counts as success: the launching intent
							// is reused to carry backMsg "2" back, and the page finishes.
							Intent intent = getIntent();
							intent.putExtra("backMsg", "2");
							setResult(RESULT_CODE,intent);
							finish();
							ToastUtil.showToast(mContext, data.get("message").toString(), false);
						} else {
							ToastUtil.showToast(mContext, data.get("message").toString(), false);
						}
					} else {
						ToastUtil.showToast(mContext, data.get("message").toString(), false);
					}
				}else {
					// 没有可用的返回数据，无法读取服务器消息
					ToastUtil.showToast(mContext, "发送失败,请重试!", false);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Network failure leaves the page open so the viewer can confirm again.
				dialog.dismiss();
				ToastUtil.showToast(mContext, "发送失败,请重试!", false);
			}
		});
	}

}
