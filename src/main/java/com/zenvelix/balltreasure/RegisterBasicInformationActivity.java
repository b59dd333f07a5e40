/*
 * Lets a signed-in user fill in and save a player profile: a portrait, both sides of an identity
 * card, real name, ID number, team position, birth date, height, weight and jersey size. onResume
 * queries the stored profile by the "logid" preference, and onNetSuccess copies it into the row
 * TextViews, with "请填写" standing for an empty field. Each row opens a picker or text dialog that
 * writes back only into its own TextView. okBt then checks the required rows in showOk, and
 * showUpdate posts all row texts at once. Images take a separate path: the tapped slot is stored
 * as preference "type", and after the gallery or camera and the crop activity, saveBitmap uploads
 * the compressed crop at once, while typePic and team carry state from those results into the next
 * onResume.
 */
package com.zenvelix.balltreasure;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvelix.balltreasure.bean.QyeryBean;
import com.zenvelix.balltreasure.service.UpdateService;
import com.zenvelix.balltreasure.util.AppManager;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.L;
import com.zenvelix.balltreasure.util.MyConstants;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.ToastUtil;
import com.zenvelix.balltreasure.util.Tools;
import com.zenvelix.balltreasure.view.ArrayWheelAdapter;
import com.zenvelix.balltreasure.view.WheelView;
import com.zenvelix.balltreasure.widget.XsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class RegisterBasicInformationActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Jersey sizes offered by qiuyiShow, smallest first; the wheel's current index is read back as
	 * an index into this array, so its order decides which size each position means.
	 */
	final String [] qiuyi={"S","M","L","XL","2XL","3XL","4XL","5XL"};
	/**
	 * Read from the "first_pref" preference in initCustomView; onResume writes false to that
	 * preference whenever it starts a profile query, so a later creation of this screen reads
	 * false.
	 */
	private boolean isFirstIn = true;
	private RelativeLayout qiuyirl;
	private TextView qiuyiTv;
	private Button okBt;
	private AjaxParams params;
	private String logid;
	private RelativeLayout photoRl;
	private RelativeLayout isNameRl;
	private RelativeLayout idNumberRl;
	private RelativeLayout teamLocationRl;
	private RelativeLayout dateBirthRl;
	private RelativeLayout heightRl;
	private RelativeLayout weightRl;
	private TextView isNameTv;
	private TextView idNumberTv;
	private TextView teamLocationTv;
	private TextView dateBirthTv;
	private TextView heightTv;
	private TextView weightTv;
	private TextView jumpIv;
	/**
	 * Birth-date dialog built by showDateBirthDialog; it is kept in a field so the OK and cancel
	 * handlers can dismiss it.
	 */
	private Dialog mdialog;
	private static CustomerDatePickerDialog mDialog;
	/**
	 * Last date reported by CustomerDatePickerDialog.onDateChanged; the month is stored
	 * zero-based, as DatePicker delivers it.
	 */
	private int yearY;
	private int monthYear;
	private int dayMonth;
	/**
	 * Wheel indexes found for the current birth-date text. They keep their value between openings,
	 * so a part that matches no entry reuses the index from the previous opening (0 at first).
	 */
	private int yearPostion;
	private int monthPostion;
	private int dayPostion;
	/**
	 * Shared field reused for several launches; after a crop it holds the returned result.
	 */
	private Intent intent;
	private String birthDateStr;
	private String heightStr;
	private String weightStr;
	private ImageView backIv;
	private ProgressDialog dialog;
	private ImageView photoIv;
	/**
	 * Holds the full URL of the last non-blank image in the loaded profile, or the server message
	 * after a successful upload; showOk treats a blank value as no portrait yet.
	 */
	private String headUrl;
	private DisplayImageOptions options;
	/**
	 * Wheel indexes last used by heightShow and weightShow; they persist, so text that matches no
	 * entry reopens the wheel at the previous index.
	 */
	private int heightPostion=0;
	private int weightPotion=0;
	/**
	 * Profile from the last successful query; it stays null until one arrives, and okBt then
	 * treats the profile as not yet approved. The "Two" image click handlers read their URLs from
	 * it.
	 */
	private QyeryBean qyeryBean;
	/**
	 * Each image slot has two views: the plain one opens the upload sheet, and the "Two" one shows
	 * the stored image and opens it full-size; onNetSuccess makes exactly one of each pair
	 * visible.
	 */
	private ImageView positiveIv;
	private ImageView reverseIv;
	private ImageView positiveIvTwo;
	private ImageView reverseIvTwo;
	private TextView telePhoneTv;
	private ImageView photoIvTwo;
	public static final int RESULT_CODE=1;
	/**
	 * Any non-blank value other than "0", "1" or "2" lets onResume load the stored profile; it is
	 * blanked once the profile has loaded.
	 */
	String typePic="6";
	private String msg;
	/**
	 * Team position returned by TeamLocationActivity. Once it is non-blank it takes priority in
	 * onResume, which then only shows it and no longer queries the server.
	 */
	private String team;
	
	/**
	 * The camera writes to this file in the external storage root; the crop output goes to
	 * IMAGE_HEAD_PORTRAIT, which saveBitmap compresses in place and uploads.
	 */
	private static final String IMAGE_FILE_NAME = "faceReGis.jpg";
	public  static final String IMAGE_HEAD_PORTRAIT = "headReGis.jpg";
	/**
	 * Request codes routed in onActivityResult: 0 is the gallery pick, 1 the camera, 2 the crop
	 * and 6 the team location screen.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int REQUEST_CODE = 6;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Intent extras read in settingInfo: "true" equal to "true" shows jumpIv, and "jump" equal to
	 * "1" makes a successful save send a broadcast before finishing.
	 */
	private String msgTrue;
	private String msgjump;
	

	/**
	 * Sets the title, back-press and full-screen flags for the base class and captures the two
	 * extras that initCustomView and showUpdate use later.
	 */
	@Override
	protected void settingInfo() {
		titleName = "基本信息";
		supportBackPressed = true;
		supportFullScreen = true;
		msgTrue = getIntent().getStringExtra("true");
		msgjump = getIntent().getStringExtra("jump");
		L.e("接收msgjump"+msgjump);
		L.e("接收msgTrue"+msgTrue);
	}

	/**
	 * Binds every row and image view to this activity's onClick. It also builds the ImageLoader
	 * options for stored images: no memory or disk cache, so each display fetches again, RGB_565
	 * bitmaps, a 300 ms fade, and fallback drawables for an empty or failed URI.
	 */
	@Override
	protected void initCustomView(Bundle bundle) {

		setXsContentView(R.layout.activity_registerbasicinformation);
		qiuyirl = (RelativeLayout) contentLayout.findViewById(R.id.qiuyirl);
		qiuyiTv = (TextView) contentLayout.findViewById(R.id.qiuyiTv);
		qiuyirl.setOnClickListener(this);
		
		okBt = (Button) contentLayout.findViewById(R.id.okBt);
		jumpIv = (TextView) contentLayout.findViewById(R.id.jumpIv);
		photoRl = (RelativeLayout) contentLayout.findViewById(R.id.photoRl);
		photoIv = (ImageView) contentLayout.findViewById(R.id.photoIv);
		isNameRl = (RelativeLayout) contentLayout.findViewById(R.id.isNameRl);
		isNameTv = (TextView) contentLayout.findViewById(R.id.isNameTv);
		idNumberRl = (RelativeLayout) contentLayout.findViewById(R.id.idNumberRl);
		idNumberTv = (TextView) contentLayout.findViewById(R.id.idNumberTv);
		teamLocationRl = (RelativeLayout) contentLayout.findViewById(R.id.teamLocationRl);
		teamLocationTv = (TextView) contentLayout.findViewById(R.id.teamLocationTv);
		dateBirthRl = (RelativeLayout) contentLayout.findViewById(R.id.dateBirthRl);
		backIv = (ImageView) contentLayout.findViewById(R.id.backIv);
		dateBirthTv = (TextView)contentLayout.findViewById(R.id.dateBirthTv);
		heightRl = (RelativeLayout) contentLayout.findViewById(R.id.heightRl);
		heightTv = (TextView) contentLayout.findViewById(R.id.heightTv);
		weightRl = (RelativeLayout) contentLayout.findViewById(R.id.weightRl);
		weightTv = (TextView) contentLayout.findViewById(R.id.weightTv);
		
		positiveIv = (ImageView) contentLayout.findViewById(R.id.positiveIv);
		reverseIv = (ImageView) contentLayout.findViewById(R.id.reverseIv);
		positiveIvTwo = (ImageView) contentLayout.findViewById(R.id.positiveIvTwo);
		reverseIvTwo = (ImageView) contentLayout.findViewById(R.id.reverseIvTwo);
		
		telePhoneTv = (TextView) contentLayout.findViewById(R.id.telePhoneTv);
		
		photoIvTwo= (ImageView) contentLayout.findViewById(R.id.photoIvTwo);
		photoIvTwo.setOnClickListener(this);
		telePhoneTv.setOnClickListener(this);
		photoIv.setOnClickListener(this);
		
		positiveIvTwo.setOnClickListener(this);
		reverseIvTwo.setOnClickListener(this);
		positiveIv.setOnClickListener(this);
		reverseIv.setOnClickListener(this);
		
		photoRl.setOnClickListener(this);
		weightRl.setOnClickListener(this);
		heightRl.setOnClickListener(this);
		dateBirthRl.setOnClickListener(this);
		teamLocationRl.setOnClickListener(this);
		idNumberRl.setOnClickListener(this);
		isNameRl.setOnClickListener(this);
		okBt.setOnClickListener(this);
		backIv.setOnClickListener(this);
		jumpIv.setOnClickListener(this);
		
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_sim_bg).showImageOnFail(R.drawable.fail_sim_bg) // 设置图片Uri为空或是错误的时候显示的图片
		.resetViewBeforeLoading(false) // 设置图片在下载前是否重置，复位
		.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(false)
		.cacheInMemory(false).displayer(new FadeInBitmapDisplayer(300)) // 设置图片的显示方式
		                          .build();// 构建完成
		isFirstIn = sp.getValue("first_pref", true);
		// Without a "true" extra, jumpIv keeps the visibility set in the layout.
		if(StringUtil.isNotBlankAndEmpty(msgTrue)){
			if(msgTrue.equals("true")){
				jumpIv.setVisibility(View.VISIBLE);
			}else{
				jumpIv.setVisibility(View.INVISIBLE);
			}
		}
		//finish前一个activity
		if(MyConstants.finishLoginActivity){
			AppManager.getAppManager().finishActivity(LoginActivity.class);
			MyConstants.finishLoginActivity = false;
		}
	}

	
	
	
	@Override
	protected void initCustomData() {
		
	}

	/**
	 * Order matters: Android delivers onActivityResult before onResume, so a returning picker or
	 * crop has already updated team and typePic. A query overwrites every row with server values,
	 * which is why it runs only while team is blank and typePic still holds its initial kind of
	 * value.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//优先显示从队所页面返回的位置
		if(StringUtil.isNotBlankAndEmpty(team)){
			teamLocationTv.setText(team);
		}else if(StringUtil.isNotBlankAndEmpty(typePic) && !typePic.equals("0") && !typePic.equals("1") && !typePic.equals("2")){
			logid = sp.getValue("logid", "");
			// A fresh AjaxParams is built for each query, and initAjaxCallBack is called before
			// ajaxCallBack is handed to the post.
			params = new AjaxParams();
			initAjaxCallBack();
			params.put("action", "UserInformation_findUserInformation");
			params.put("usinid", logid);
			fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
			L.e("msg==="+ajaxCallBack);
			// first_pref is set to false as soon as a query starts, whatever its outcome.
			sp.setValue("first_pref", false);
		}
		
	}
	
	
	
	/**
	 * Handles the profile query reply. The map from getQuery must carry a "code" whose text parses
	 * as an int, or parseInt throws. Any code other than FAILCODE that comes with a non-null
	 * "data" bean fills the screen; other replies leave the screen unchanged and show no message.
	 */
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		L.e("数据----"+jsonStr);
		Map<String, Object> query = UpdateService.getQuery(jsonStr);
		if(query!=null && query.size()>0){
			int code=Integer.parseInt(query.get("code").toString());
			if(code != ConstantUtil.Main.FAILCODE){
				qyeryBean = (QyeryBean) query.get("data");
				if(qyeryBean!=null){
					// Loaded once: returning from a viewer or a cancelled camera keeps unsaved edits.
					typePic = "";
					// logid was read in onResume; if it is blank, checkLogin runs and no row is
					// filled.
					if(StringUtil.isNotBlankAndEmpty(logid)){
						
						//判断头像
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getPhoto())){
							photoIvTwo.setVisibility(View.VISIBLE);
							photoIv.setVisibility(View.INVISIBLE);
							headUrl = ConstantUtil.BASE_URL + qyeryBean.getPhoto();
							ImageLoader.getInstance().displayImage(headUrl,photoIvTwo,options);
						}else{
							photoIvTwo.setVisibility(View.INVISIBLE);
							photoIv.setVisibility(View.VISIBLE);
						}
						//判断正身份
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getCardImg())){
							positiveIvTwo.setVisibility(View.VISIBLE);
							positiveIv.setVisibility(View.INVISIBLE);
							headUrl = ConstantUtil.BASE_URL + qyeryBean.getCardImg();
							ImageLoader.getInstance().displayImage(headUrl,positiveIvTwo,options);
						}else{
							positiveIvTwo.setVisibility(View.INVISIBLE);
							positiveIv.setVisibility(View.VISIBLE);
						}
						//判断反身份
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getCardImgTwo())){
							reverseIv.setVisibility(View.INVISIBLE);
							reverseIvTwo.setVisibility(View.VISIBLE);
							headUrl = ConstantUtil.BASE_URL + qyeryBean.getCardImgTwo();
							ImageLoader.getInstance().displayImage(headUrl,reverseIvTwo,options);
						}else{
							reverseIvTwo.setVisibility(View.INVISIBLE);
							reverseIv.setVisibility(View.VISIBLE);
						}
						
						//球衣尺码
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getClothingSize())){
							qiuyiTv.setText(qyeryBean.getClothingSize());
						}else{
							qiuyiTv.setText("请填写");
						}
						//真实姓名
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getName())){
							isNameTv.setText(qyeryBean.getName());
						}else{
							isNameTv.setText("请填写");
						}
						//身份证号
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getIdCard())){
							idNumberTv.setText(qyeryBean.getIdCard());
						}else{
							idNumberTv.setText("请填写");
						}
						//队所
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getTeamLocation())){
							teamLocationTv.setText(qyeryBean.getTeamLocation());
						}else{
							teamLocationTv.setText("请填写");
						}
						//出身年月
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getTime())){
							dateBirthTv.setText(qyeryBean.getTime());
						}else{
							dateBirthTv.setText("请填写");
						}
						//身高
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getHeight())){
							heightTv.setText(qyeryBean.getHeight()+"cm");
						}else{
							heightTv.setText("请填写");
						}
						//体重
						if(StringUtil.isNotBlankAndEmpty(qyeryBean.getWeight())){
							weightTv.setText(qyeryBean.getWeight()+"kg");
						}else{
							weightTv.setText("请填写");
						}
					}else{
						checkLogin();
					}
				}
			}
			
		}
		
	}
	/**
	 * Any network failure of the profile query shows a single dismiss-only notice. The rows keep
	 * their text and typePic keeps its value, so the next onResume queries again.
	 */
	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		final XsDialog xsDialog = new XsDialog(mContext, "提示","查询失败，请检查网络或服务器连接",true,false,false);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			
			@Override
			public void clickOk() {
				xsDialog.dismiss();
			}
		});
	}
	
	
	
	/**
	 * Single dispatcher for the rows and image views; the photo sheet's buttons get their own
	 * listeners in showPhotoDialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okBt:
			// Once the server reports sigState "通过" (approved), saving is refused entirely, not
			// only for the fields named in the toast.
			if(qyeryBean!=null && "通过".equals(qyeryBean.getSigState())){
				ToastUtil.showToast(mContext, "联赛报名已通过审核,暂时无法修改姓名,本人照片,身份证号码及身份证照片!", true);
			}else{
				showOk();
			}
			break;
		case R.id.isNameRl:
			showNameDialog();
			break;
		case R.id.idNumberRl:
			showIdCardDialog();
			break;
		case R.id.reverseIv:
			// The slot is kept in the "type" preference so it is still known after the gallery,
			// camera and crop activities return; saveBitmap reads it back, with 0 for the card
			// front, 1 for the back and 2 for the portrait.
			sp.setValue("type", "1");
			showPhotoDialog();
			break;
		case R.id.positiveIv:
			sp.setValue("type", "0");
			showPhotoDialog();
			break;
		case R.id.photoIv:
			sp.setValue("type", "2");
			showPhotoDialog();
			break;
		case R.id.teamLocationRl:
			intent = new Intent(mContext, TeamLocationActivity.class);
			// The current text, placeholder included, goes out as the "location" extra, and the
			// answer comes back under REQUEST_CODE.
			intent.putExtra("location", teamLocationTv.getText().toString());
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.dateBirthRl:
			showDateBirthDialog();
			break;
		case R.id.heightRl:
			heightShow();
			break;
		case R.id.weightRl:
			weightShow();
			break;
		case R.id.backIv:
			finish();
			break;
		case R.id.jumpIv:
			finish();
			break;
		// These views open the stored image full-size and read qyeryBean; onNetSuccess makes them
		// visible only after a bean has loaded.
		case R.id.reverseIvTwo:
			intent = new Intent(mContext, IdCardImageViewActivity.class);
			intent.putExtra("pic", ConstantUtil.BASE_URL + qyeryBean.getCardImgTwo());
			startActivity(intent);
			break;
		case R.id.positiveIvTwo:
			intent = new Intent(mContext, IdCardImageViewActivity.class);
			intent.putExtra("pic", ConstantUtil.BASE_URL + qyeryBean.getCardImg());
			startActivity(intent);
			break;
		case R.id.photoIvTwo:
			intent = new Intent(mContext, IdCardImageViewActivity.class);
			intent.putExtra("pic", ConstantUtil.BASE_URL + qyeryBean.getPhoto());
			startActivity(intent);
			break;
		case R.id.qiuyirl:
			qiuyiShow();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Shows the jersey wheel in an XsDialog; OK reads the wheel's current index into qiuyi and
	 * copies that size into qiuyiTv. No current item is set here, so the wheel is not moved to the
	 * size already shown.
	 */
	private void qiuyiShow() {
		final WheelView view=new WheelView(mContext);
		view.setVisibleItems(5);
		view.setCyclic(false);
		view.setAdapter(new ArrayWheelAdapter<String>(qiuyi));
		final XsDialog xsDialog = new XsDialog(mContext, "球衣尺码", null,true,true,false).setView(view);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

			@Override
			public void clickOk() {
				String size = qiuyi[view.getCurrentItem()];
				qiuyiTv.setText(size);
				xsDialog.dismiss();
			}
		});
	}

	/**
	 * Checks the required rows in a fixed order and toasts only the first gap. The portrait is
	 * tested through headUrl and the other rows by the placeholder text; the ID number and jersey
	 * size are not required.
	 */
	private void showOk() {
		
		if(!StringUtil.isNotBlankAndEmpty(headUrl)){
			ToastUtil.showToast(mContext, "请上传头像", true);
		}else if(isNameTv.getText().toString().equals("请填写")){
			ToastUtil.showToast(mContext, "请填写真实姓名", true);
		}else if(teamLocationTv.getText().toString().equals("请填写")){
			ToastUtil.showToast(mContext, "请填写球队位置", true);
			
		}else if(dateBirthTv.getText().toString().equals("请填写")){
			ToastUtil.showToast(mContext, "请填写出身年月", true);
		}else if(heightTv.getText().toString().equals("请填写")){
			ToastUtil.showToast(mContext, "请填写身高", true);
		}else if(weightTv.getText().toString().equals("请填写")){
			ToastUtil.showToast(mContext, "请填写体重", true);
		}else{
			//成功则返回
			showUpdate();
		}
	}

	/**
	 * Returns true only for a non-blank value that StringUtil.isMobilephone accepts; each
	 * rejection shows its own toast and returns false.
	 */
	private boolean checkDataNotNull(String callNum) {
		if(!StringUtil.isNotBlankAndEmpty(callNum)){
			ToastUtil.showToast(mContext,"手机号不能为空", true);
		}else if(!StringUtil.isMobilephone(callNum)){
			ToastUtil.showToast(mContext,"请填写正确的手机号", true);
		}else{
			return true;
		}
		return false;
	}
	//持久化基本信息
	private void showUpdate() {
		// Sends every row's text as shown. The ID number is left out while it is still the
		// placeholder, and the unit suffixes are removed by splitting, so "70kg" gives "70". logid
		// is read again here, so a save uses the current preference even if no query ran.
		logid = sp.getValue("logid", "");
		params = new AjaxParams();
		initAjaxCallBack();
		params.put("action", "UserInformation_saveOrUpdateUserInformation");
		params.put("usinid", logid);
		params.put("name", isNameTv.getText().toString());
		L.i("直至"+(qyeryBean==null ? null : qyeryBean.getSigState()));
		params.put("name", isNameTv.getText().toString());
		params.put("clothingSize", qiuyiTv.getText().toString());
		if(StringUtil.isNotBlankAndEmpty(idNumberTv.getText().toString()) && !idNumberTv.getText().toString().equals("请填写")){
			params.put("idCard", idNumberTv.getText().toString());
		}
		params.put("teamLocation", teamLocationTv.getText().toString());
		params.put("birTime", dateBirthTv.getText().toString());
		params.put("height", heightTv.getText().toString().split("cm")[0]);
		params.put("weight", weightTv.getText().toString().split("kg")[0]);
		// The progress dialog is created in onStart and dismissed in both outcomes. A reply code
		// of 1010 means saved, any other code that is not FAILCODE falls through to checkLogin,
		// and FAILCODE toasts the server message.
		fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog = new ProgressDialog(mContext);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("修改中,请稍后...");
				dialog.show();
			}
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				dialog.dismiss();
				Map<String, Object> update = UpdateService.getUpdate(s);
				L.e("我的莫名"+update);
				if(update!=null &&update.size()>0){
					int code = Integer.parseInt(update.get("code").toString());
					if(code != ConstantUtil.Main.FAILCODE){
						// On success, a "jump" extra of "1" broadcasts cn.abel.action.broadcast
						// with that value as "flagMsg" before closing; any other value just
						// closes.
						if(code == 1010){
							ToastUtil.showToast(mContext, update.get("message").toString(), false);
							if(msgjump.equals("1")){
								Intent intent = new Intent();
								intent.setAction("cn.abel.action.broadcast");
								intent.putExtra("flagMsg", msgjump);
								sendBroadcast(intent);
								finish();
							}else {
								finish();
							}
						}else if(update.get("message").toString().equals("缺少用户id")){
							checkLogin();
						}else{
							checkLogin();
						}
					}else{
						ToastUtil.showToast(mContext, update.get("message").toString(), false);
					}
				}		
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				ToastUtil.showToast(mContext, "修改失败，请重试", true);
			}
		});
	}

	/**
	 * Builds 66 entries, from "35kg" at index 0 to "100kg" at index 65, so the index is kilograms
	 * minus 35. The wheel opens at the entry equal to the current text. The placeholder opens it
	 * at index 35, "70kg", and any other unmatched text reuses weightPotion. OK writes the chosen
	 * entry, unit included, into weightTv.
	 */
	private void weightShow() {
		weightStr = weightTv.getText().toString();
		final WheelView view=new WheelView(mContext);
		view.setCyclic(false);
		final String [] weightHv=new String [66];
		for (int i = 35; i < 101; i++) {
			weightHv[i-35]=String.valueOf(i+"kg");
		}
		if(StringUtil.isNotBlankAndEmpty(weightStr)){
			for (int i = 0; i < weightHv.length; i++) {
				if(weightStr.equals(weightHv[i])){
					weightPotion=i;
					break;
				}
			}
		}
		if(weightStr.equals("请填写")){
			weightPotion=35;
		}
		view.setAdapter(new ArrayWheelAdapter<String>(weightHv));
		view.setCurrentItem(weightPotion);
		final XsDialog xsDialog = new XsDialog(mContext, "体重", null,true,true,false).setView(view);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				String weight = weightHv[view.getCurrentItem()];
				weightTv.setText(weight);
				xsDialog.dismiss();
			}
		});
	}

	/**
	 * Same scheme as weightShow with 70 entries, "150cm" to "219cm", so the index is centimetres
	 * minus 150; the placeholder opens the wheel at index 20, "170cm".
	 */
	private void heightShow() {
		heightStr = heightTv.getText().toString();
		final WheelView view=new WheelView(mContext);
		view.setCyclic(false);
		final String [] heightHv=new String [70];
		for (int i = 150; i < 220; i++) {
			heightHv[i-150]=String.valueOf(i+"cm");
		}
		if(StringUtil.isNotBlankAndEmpty(heightStr)){
			for (int i = 0; i < heightHv.length; i++) {
				if(heightStr.equals(heightHv[i])){
					heightPostion=i;
					break;
				}
			}
		}
		if(heightStr.equals("请填写")){
			heightPostion=20;
		}
		view.setAdapter(new ArrayWheelAdapter<String>(heightHv));
		view.setCurrentItem(heightPostion);
		final XsDialog xsDialog = new XsDialog(mContext, "身高", null,true,true,false).setView(view);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk() {
				String height = heightHv[view.getCurrentItem()];
				heightTv.setText(height);
				xsDialog.dismiss();
			}
		});
	}
	//出生年月
	private void showDateBirthDialog() {
		// Builds three wheels inside a full-screen transparent Dialog and, unless the row shows
		// the placeholder, positions them from its "year-month-day" text. OK joins the three
		// entries with "-" in the same form, so the next opening can parse it back.
		birthDateStr = dateBirthTv.getText().toString();
		View view = getLayoutInflater().inflate(R.layout.data_dialog, null);
		final Button btn_dialog_cancel= (Button) view.findViewById(R.id.btn_dialog_cancel);
		final Button btn_dialog_ok= (Button) view.findViewById(R.id.btn_dialog_ok);
		
		final WheelView leftView=(WheelView) view.findViewById(R.id.yearWv);
		// Years run from 100 years before the current year, taken in GMT+8, up to the current
		// year: index 0 is that year minus 100 and index 100 is the current year, 101 entries in
		// all.
		Time t = new Time("GMT+8");
		t.setToNow();
		int year=t.year;
		final String  [] left=new String [101];
		for (int i = year-100; i < year+1; i++) {
			left[i-(year-100)]=String.valueOf(i);
		}
		leftView.setVisibleItems(3);
		leftView.setAdapter(new ArrayWheelAdapter<String>(left));
		
		final WheelView rightView=(WheelView) view.findViewById(R.id.monthWv);
		final String [] right=new String [12];
		// Months and days are zero-padded, "01" to "12" and "01" to "31", to match the padded text
		// the OK handler writes; the day wheel offers 31 entries for every month.
		for (int i = 1; i < 13; i++) {
			if(i<10){
				right[i-1]=String.valueOf("0"+i);
			}else{
				right[i-1]=String.valueOf(i);
			}
		}
		rightView.setVisibleItems(3);
		rightView.setAdapter(new ArrayWheelAdapter<String>(right));
		
		final WheelView dayView=(WheelView) view.findViewById(R.id.dayWv);
		final String [] day=new String [31];
		for (int i = 1; i < 32; i++) {
				if(i<10){
					day[i-1]=String.valueOf("0"+i);
				}else{
					day[i-1]=String.valueOf(i);
				}
	}
		dayView.setVisibleItems(3);
		dayView.setAdapter(new ArrayWheelAdapter<String>(day));
		// Each part is split out and matched as text, and a part found in no wheel leaves that
		// wheel on the index kept from an earlier opening.
		if(!"请填写".equals(birthDateStr)){
			if(StringUtil.isNotBlankAndEmpty(String.valueOf(birthDateStr.split("-")[0]))){
				for (int i = 0; i < left.length; i++) {
					if(String.valueOf(birthDateStr.split("-")[0]).equals(left[i])){
						yearPostion=i;
						break;
					}
				}
			}
			leftView.setCurrentItem(yearPostion);
			if(StringUtil.isNotBlankAndEmpty(String.valueOf(birthDateStr.split("-")[1]))){
				for (int i = 0; i < right.length; i++) {
					if(String.valueOf(birthDateStr.split("-")[1]).equals(right[i])){
						monthPostion=i;
						break;
					}
				}
			}
			rightView.setCurrentItem(monthPostion);
			if(StringUtil.isNotBlankAndEmpty(String.valueOf(birthDateStr.split("-")[2]))){
				for (int i = 0; i < day.length; i++) {
					if(String.valueOf(birthDateStr.split("-")[2]).equals(day[i])){
						dayPostion=i;
						break;
					}
				}
			}
			dayView.setCurrentItem(dayPostion);
		}
		
		
		
		
		
		mdialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
		mdialog.setContentView(view,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
		btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String leftview = left[leftView.getCurrentItem()];
				String rightview = right[rightView.getCurrentItem()];
				String dayview = day[dayView.getCurrentItem()];
				String birthDate=leftview+"-"+rightview+"-"+dayview;
				dateBirthTv.setText(birthDate);
				mdialog.dismiss();
			}
		});
		
		
		
		btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			mdialog.dismiss();
				
			}
		});
	}

	/**
	 * DatePickerDialog that copies every date change into yearY, monthYear and dayMonth and
	 * retitles mDialog; the month arrives zero-based, so month + 1 is shown.
	 */
	class CustomerDatePickerDialog extends DatePickerDialog {
		public CustomerDatePickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			yearY = year;
			monthYear = month;
			dayMonth = day;
			mDialog.setTitle(year + "年" + (month + 1) + "月" + day + "日");
		}
	}

	//身份证
	private void showIdCardDialog() {
		// Prefills the editor unless the row shows the placeholder. OK closes the dialog first;
		// blank input then only toasts and leaves the row unchanged. No format check is applied to
		// the ID number.
		final EditText idCardText=new EditText(this);
		if(idNumberTv.getText().toString().equals("请填写")){
			
		}else{
			idCardText.setText(idNumberTv.getText().toString());
		}

		final XsDialog xsDialog = new XsDialog(mContext, "请输入身份证号码", null,true,true,false).setView(idCardText);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

			@Override
			public void clickOk() {
				xsDialog.dismiss();
				Editable idCard=idCardText.getText();
				if(!StringUtil.isNotBlankAndEmpty(String.valueOf(idCard))){
					ToastUtil.showToast(mContext, "请输入身份证号码", false);
				}else {
					idNumberTv.setText(idCard);
				}
			}
		});
	}
	//手机号
	private void showTelphoneDialog() {
		// Unlike the name and ID dialogs, OK here does not dismiss the dialog; the number is
		// written only when it is non-blank and checkDataNotNull accepts it.
		final EditText telphoneText=new EditText(this);
		if(telePhoneTv.getText().toString().equals("请填写")){
			
		}else{
			telphoneText.setText(telePhoneTv.getText().toString());
		}
		final XsDialog xsDialog = new XsDialog(mContext, "请输入手机号码", null,true,true,false).setView(telphoneText);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

			@Override
			public void clickOk() {
				
				Editable telePhone=telphoneText.getText();
				if(!StringUtil.isNotBlankAndEmpty(String.valueOf(telePhone))){
					ToastUtil.showToast(mContext, "请输入手机号码", false);
				}else if(checkDataNotNull(String.valueOf(telePhone))){
					telePhoneTv.setText(telePhone);
				}
			}
		});
	}
	
	//真实姓名
	private void showNameDialog() {
		// Same flow as showIdCardDialog: prefill unless the row shows the placeholder, dismiss on
		// OK, then write the name only if it is not blank.
		final EditText nameText=new EditText(this);
		if(isNameTv.getText().toString().equals("请填写")){
			
		}else{
			nameText.setText(isNameTv.getText().toString());
		}
		final XsDialog xsDialog = new XsDialog(mContext, "请输入姓名", null,true,true,false).setView(nameText);
		xsDialog.show();
		xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

			@Override
			public void clickOk() {
				xsDialog.dismiss();
				Editable name=nameText.getText();
				if(!StringUtil.isNotBlankAndEmpty(String.valueOf(name))){
					ToastUtil.showToast(mContext, "请输入姓名", false);
				}else {
					isNameTv.setText(name);
				}
			}
		});
	}

	/**
	 * Shows a bottom sheet offering the album or the camera, with the gallery button hidden. The
	 * album starts ACTION_PICK under IMAGE_REQUEST_CODE; the camera needs mounted external storage
	 * and starts under CAMERA_REQUEST_CODE.
	 */
	private void showPhotoDialog() {
		final Dialog dialog;
		View view = getLayoutInflater().inflate(R.layout.head_dialog, null);
		Button photoAlbumToChooseBt = (Button) view.findViewById(R.id.photoAlbumToChooseBt);
		Button takingPicturesBt = (Button) view.findViewById(R.id.takingPicturesBt);
		Button galleryPicturesBt = (Button) view.findViewById(R.id.galleryPicturesBt);
		Button cancelBt = (Button) view.findViewById(R.id.cancelBt);
		galleryPicturesBt.setVisibility(View.GONE);
		cancelBt.setOnClickListener(this);
		takingPicturesBt.setOnClickListener(this);
		photoAlbumToChooseBt.setOnClickListener(this);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0; // x小于0左移，大于0右移
		// Setting y to the full display height pushes the window to the bottom edge, and the width
		// spans the screen.
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight(); // y小于0上移，大于0下移
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(false); // 点击窗口外不关闭
		dialog.show();
		photoAlbumToChooseBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
				startActivityForResult(intent, IMAGE_REQUEST_CODE);
			}
		});
		takingPicturesBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){// 判断是否存在SD卡
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相程序
					// The camera writes straight into this file, and onActivityResult reads the
					// same path back, so both must use IMAGE_FILE_NAME.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));// 指定图片的路径
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
				} else {
					ToastUtil.showToast(mContext, "内存卡不存在", false);
				}
			}
		});
		cancelBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Chains the image steps: a gallery or camera result goes to startPhotoZoom, whose crop result
	 * goes to getImageToView and the upload. Cancelled results are ignored for every request, so a
	 * cancelled crop uploads nothing and leaves typePic as it was.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The Uri returned by the gallery is handed to the crop activity as-is.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE: // 照相机程序返回的
				// The camera file lives in external storage, so storage is checked again before it
				// is read.
				if (Tools.hasSdcard()) {
					File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(mContext, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE: // 图片缩放完成后
				if(data!=null){
					// The crop result is kept in the intent field before the upload starts.
					intent = data;
					getImageToView(data);
				}
				break;
			case REQUEST_CODE:
				// Only TeamLocationActivity.RESULT_CODE carries a team, and the onResume that
				// follows then shows it.
				if(resultCode == TeamLocationActivity.RESULT_CODE){
					//得到确定的球队位置
					team = data.getExtras().getString("team");
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 * @param uri 要裁剪的图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a square 320 by 320 JPEG crop. It asks both for the bitmap in the result
		// ("return-data") and for a copy written to IMAGE_HEAD_PORTRAIT, which saveBitmap uploads
		// while displaying the bitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/" + IMAGE_HEAD_PORTRAIT)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	
	/**
	 * 将裁剪的照片
	 * 保存到SDCard中，然后传递到服务器中
	 * */
	private void getImageToView(final Intent data) {
		// Only the "data" bitmap extra is read; a result without extras uploads nothing.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			saveBitmap(photo, IMAGE_HEAD_PORTRAIT);
		}
	}
	
	/**
	 * Compresses the crop file in place, then uploads it with the slot from the "type" preference;
	 * the bitmap is shown only once the server answers 1010. typePic is set here, before onResume
	 * runs, which keeps that onResume from reloading the profile over the new image.
	 */
	public void saveBitmap(final Bitmap photo, final String picName){
		final String filePath = Environment.getExternalStorageDirectory()+ "/" + IMAGE_HEAD_PORTRAIT;
		final File file = new File(bitmapToString(filePath));
		AjaxParams params = new AjaxParams();
		initAjaxCallBack();
		params.put("action","UserInformationImg_saveUserInformationImg");

		params.put("usinid", logid);
		//判断是什么类型
		typePic = sp.getValue("type", "");
		Log.w("xxx", typePic);
		params.put("type", typePic);
		
		if (file != null) {
			try {
				// The System.nanoTime prefix makes each upload's file name differ, for example a
				// run of digits followed by headReGis.jpg.
				params.put("headPortraitFile", new FileInputStream(file), System.nanoTime() + file.getName(),"image/jpeg");
			} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.showToast(mContext, "设置头像失败", true);
			return;
			}
		}
		fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>( ) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Map<String, Object> update = UpdateService.getUpdate(s);
				if(update!=null&& update.size()>0){
					int code = Integer.parseInt(update.get("code").toString());
					if(code != ConstantUtil.Main.FAILCODE){
						// On 1010 the returned message is taken as the image path and stored in
						// headUrl, whichever slot was uploaded, and the new bitmap goes into that
						// slot's upload view.
						if(code == 1010){
							if(StringUtil.isNotBlankAndEmpty(typePic)){
								if(typePic.equals("0")){
									positiveIv.setImageBitmap(photo);
									headUrl = update.get("message").toString();
								}else if(typePic.equals("1")){
									reverseIv.setImageBitmap(photo);
									headUrl = update.get("message").toString();
								}else if(typePic.equals("2")){
									//设置头像
									photoIv.setImageBitmap(photo);
									headUrl = update.get("message").toString();
								}
							}
						}else{
							ToastUtil.showToast(mContext, update.get("message").toString(), false);
						}
					}else{
						ToastUtil.showToast(mContext, update.get("message").toString(), false);
					}
					
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Upload failures only show a notice; the slot keeps its previous image.
				final XsDialog xsDialog = new XsDialog(mContext, "提示","设置失败，请检查网络或服务区连接.",true,false,false);
				xsDialog.show();
				xsDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
					
					@Override
					public void clickOk() {
						xsDialog.dismiss();
					}
				});
			}
		});
		
		
		
	}

	/**
	 * 压缩图片并写回原文件，返回文件路径
	 * */
	public static String bitmapToString(String filePath) {
		// Decodes a downsampled copy, re-encodes it as JPEG at quality 40 and overwrites the same
		// file, then returns the unchanged path so the caller opens the rewritten file. Write
		// errors are only logged, and the file keeps whatever it then holds.
		Bitmap bm = getSmallBitmap(filePath);
		// Without a readable crop output there is nothing to compress; the upload then finds no file.
		if (bm == null) {
			return filePath;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		byte[] b = baos.toByteArray();
		File file = new File(filePath);
		try {
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
			FileOutputStream outputStream = new FileOutputStream(file);
			outputStream.write(b);
			outputStream.flush();
			outputStream.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
		    try {
			baos.close();
		    } catch (IOException e) {
		    	e.printStackTrace();
		    }
		}
		return filePath;
	}

	/**
	 * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and
	 * outHeight, which calculateInSampleSize turns into a sampling factor against a 480 by 800
	 * target for the real decode. It returns null when the file cannot be decoded.
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Starts at 2, so images within 480 by 800 are still halved; the 320 by 320 crop decodes as
	 * 160 by 160. Larger images use the smaller of the rounded height and width ratios: 1200 wide
	 * by 1600 high gives round(2.0)=2 and round(2.5)=3, so 2. A small overshoot can yield 1, as
	 * 600 by 900 gives 1 and 1, meaning no downsampling.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 2;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio: widthRatio;
		}
		return inSampleSize;
	}
	
}
