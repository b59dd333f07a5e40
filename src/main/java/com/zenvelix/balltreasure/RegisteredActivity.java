/*
 * Drives a phone-number sign-up screen: it collects the number, an SMS code, a password entered
 * twice and a ticked agreement box, then posts a registration request and, on success, logs the
 * user in straight away. The send-code button first validates the number, posts a code request,
 * and starts a one-second countdown that swaps the send button for a disabled countdown button
 * until it runs out. All requests go through the inherited `fh` client to `ConstantUtil.BASE_URL`.
 * Each response is read into a map whose numeric "code" field decides between failure (`FAILCODE`)
 * and success. The `dialog` field is shared by the code, registration and login requests.
 */
package com.zenvelix.balltreasure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelix.balltreasure.bean.UserBean;
import com.zenvelix.balltreasure.service.BalltreasureMaMiService;
import com.zenvelix.balltreasure.service.UserService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.MyConstants;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.ToastUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	
	private EditText userNameEt;
	private EditText passWordEt;
	private Button registeredBt;
	/**
	 * Rebuilt before the code request and before registration. The login step adds its keys to
	 * whatever map this holds at that moment.
	 */
	private AjaxParams params;
	private CheckBox agreementCb; 
	private Button lodingBt;
	private EditText verificationcodeEt;
	private ImageView backIv;
	private EditText confirmPassWordEt;
	/**
	 * Each request's start handler replaces this, and its finish handler dismisses it, so a
	 * dismiss assumes the matching start already ran.
	 */
	private ProgressDialog dialog;
	/**
	 * Seconds left in the resend countdown. The handler decrements it before checking, and
	 * `onAuthSendSuccess` resets it to 10 on every send.
	 */
	private int mAuthTime = 10;
	/**
	 * A new Timer is made on every send and is cancelled only when the countdown reaches zero.
	 */
	private Timer mAuthTimer;
	private Intent intent;
	private TextView useAgreementTv;
	private Button sendBt;
	 private ImageView mUserNameClearIv;
	    private ImageView mPsdClearIv;
	    
	@Override
	protected void settingInfo() {
		// These values are read by the base activity to set the title, back handling and
		// full-screen mode.
		titleName = "注册";
        supportBackPressed = true;
        supportFullScreen = true;	
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_registered);
		  mUserNameClearIv = (ImageView) contentLayout
                  .findViewById(R.id.iv_clear_user);
		  mPsdClearIv = (ImageView) contentLayout.findViewById(R.id.iv_clear_psd);
		backIv = (ImageView) contentLayout.findViewById(R.id.backIv);
		userNameEt = (EditText) contentLayout.findViewById(R.id.userNameEt);
		passWordEt = (EditText) contentLayout.findViewById(R.id.passWordEt);
		registeredBt = (Button) contentLayout.findViewById(R.id.registeredBt);
		agreementCb = (CheckBox) contentLayout.findViewById(R.id.agreementCb);
		lodingBt = (Button) contentLayout.findViewById(R.id.lodingBt);
		sendBt = (Button) contentLayout.findViewById(R.id.sendBt);
		verificationcodeEt = (EditText) contentLayout.findViewById(R.id.verificationcodeEt);
		useAgreementTv = (TextView) contentLayout.findViewById(R.id.useAgreementTv);
		confirmPassWordEt = (EditText) contentLayout.findViewById(R.id.confirmPassWordEt);
		
		// Listeners are attached only after every view has been looked up, because
		// `initCustomListener` dereferences each field.
		initCustomListener();
	}
	 private void initCustomListener() {
		 mUserNameClearIv.setOnClickListener(this);
		 mPsdClearIv.setOnClickListener(this);
		 registeredBt.setOnClickListener(this);
		 backIv.setOnClickListener(this);
		 useAgreementTv.setOnClickListener(this);
		 agreementCb.setOnCheckedChangeListener(this);
		 sendBt.setOnClickListener(this);
		 // The clear icon is shown only while the field has text. Clearing via the icon sets "",
		 // which fires this watcher again and hides it.
		 userNameEt.addTextChangedListener(new TextWatcher() {
	            @Override
	            public void onTextChanged(CharSequence s, int start, int before,
	                                      int count) {
	                if (TextUtils.isEmpty(s)) {
	                    findViewById(R.id.iv_clear_user).setVisibility(View.INVISIBLE);
	                } else {
	                    findViewById(R.id.iv_clear_user).setVisibility(View.VISIBLE);
	                }
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count,
	                                          int after) {

	            }

	            @Override
	            public void afterTextChanged(Editable s) {

	            }
	        });
		// 对密码输入框进行文本监听
		 passWordEt.addTextChangedListener(new TextWatcher() {
           @Override
           public void onTextChanged(CharSequence s, int start, int before,
                                     int count) {
               //判断输入的信息是否有数据
               if (TextUtils.isEmpty(s)) {
                   //没有，隐藏删除按钮
                   findViewById(R.id.iv_clear_psd).setVisibility(View.INVISIBLE);
               } else {
                   //有数据，显示删除按钮
                   findViewById(R.id.iv_clear_psd).setVisibility(View.VISIBLE);
               }
           }

           @Override
           public void beforeTextChanged(CharSequence s, int start, int count,
                                         int after) {

           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
		
	}
	@Override
	protected void initCustomData() {
		// Builds the default parameter map and the base class's shared callback before any button
		// can be pressed.
		params =new AjaxParams();
		initAjaxCallBack();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both clear icons only empty their own field; the confirm-password and code fields are
		// left untouched.
		case R.id.iv_clear_user:
	        //清空用户输入的账户信息
	        userNameEt.setText("");
	        break;
	    case R.id.iv_clear_psd:
	        //清空用户输入的密码信息
	        passWordEt.setText("");
	        break;
		case R.id.backIv:
			finish();
			break;
		case R.id.sendBt:
			String mCall = userNameEt.getText().toString();
			// This is only a blank check; the phone format is checked next, inside
			// `getAuthCode()`.
			if (StringUtil.isNotBlankAndEmpty(mCall)) {
				getAuthCode();
			} else {
				ToastUtil.showToast(mContext,"请输入手机号",false);
			}
			break;
		case R.id.useAgreementTv:
			intent = new Intent(mContext,UseAgreementActivity.class);				
			startActivity(intent);
			
			break;
		case R.id.registeredBt:
			String callNum = userNameEt.getText().toString();
			String password = passWordEt.getText().toString();
			String confirmpassword = confirmPassWordEt.getText().toString();
			String validcode = verificationcodeEt.getText().toString();
			boolean agreementChecked = agreementCb.isChecked();
			// `checkDataNotNull` shows its own toast on failure, so nothing more is needed in the
			// else case. The agreement box is checked only after all fields pass.
			if (checkDataNotNull(callNum, password,validcode,confirmpassword)) {
				if (agreementChecked) {
					params = new AjaxParams();
					params.put("action","LoginUser_saveUser");
					params.put("username", callNum);
					params.put("code", validcode);
					// `confirmpassword` is sent as the password; validation has already proved it
					// equal to `password`.
					params.put("password", confirmpassword);
					fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);		
				} else {
					ToastUtil.showToast(mContext, "请阅读使用协议", true);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	  * 获取验证码
	  *
	  */
	private void getAuthCode() {

		String mCall = userNameEt.getEditableText().toString();
		if (StringUtil.isMobilephone(mCall)) {
			// The countdown starts as soon as the request is posted, without waiting for the
			// server's reply, so a failed send still locks the button for the full countdown.
			getAuthCode(mCall);
			// 修改界面
			onAuthSendSuccess();
		} else {
			Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
		}
	}
	    /**
	     * 验证码发送成功 启动定时 让发送按钮 不可以使用 重新发送不
	     */
	    public void onAuthSendSuccess() {
	    	// Restarting at 10 means a second send during a countdown resets the shown time. The
	    	// earlier Timer is left running, though.
	    	mAuthTime = 10;
	        mAuthTimer = new Timer();
	        // The first tick fires immediately and then every 1000 ms. For example, ticks at 0 s
	        // through 8 s show 9 down to 1. The tick at 9 s takes `mAuthTime` to 0, which restores
	        // the send button as "重新发送".
	        mAuthTimer.schedule(new TimerTask() {
	            @Override
	            public void run() {
	                // `TimerTask.run` executes on the Timer's own thread. Posting an empty message
	                // hands the view updates to this handler, which was created with the activity.
	                mHandler.sendEmptyMessage(0);
	            }
	        }, 0,1000);
	    }
	    /**
	     * 验证码发送时间定时器
	     */
	    private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	// Decrementing before the test means the first visible value is 9, not 10.
	        	mAuthTime--;
	            if (mAuthTime > 0) {
	            	sendBt.setVisibility(View.GONE);
	            	lodingBt.setVisibility(View.VISIBLE);
	            	lodingBt.setText(mAuthTime + "秒后可重发");
	            	lodingBt.setEnabled(false);
	            } else {
	                //非常重要  记得关闭
	            	mAuthTimer.cancel();
	                //任务结束，重新设置提示
	            	lodingBt.setVisibility(View.GONE);
	            	sendBt.setVisibility(View.VISIBLE);
	            	sendBt.setText("重新发送");
	            	sendBt.setEnabled(true);
	            }
	
	        }
	    };
	/**
	 * 重新获取手机验证码
	 * @param mCall 要请求的手机号码
	 */
	public void getAuthCode(String mCall) {
		params = new AjaxParams();
		params.put("action", "LoginUser_findCode");
		params.put("username", mCall);
		params.put("type", "11321");
		fh.postXsData(ConstantUtil.BASE_URL, params, 
				new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// A fresh dialog is assigned here, and both `onSuccess` and `onFailure` dismiss
				// it.
				dialog = new ProgressDialog(mContext);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("正在发送短信,请稍后...");
				dialog.show();
			}
			
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				dialog.dismiss();
				Map<String,Object> data = BalltreasureMaMiService.getSendSMS(response);
				if (data != null && data.size() > 0) {
					// `parseInt` throws if "code" is missing or not numeric. Only `FAILCODE`
					// counts as failure; every other value takes the default branch.
					int code = Integer.parseInt(data.get("code").toString());
					switch (code) {
					case ConstantUtil.Main.FAILCODE:
						ToastUtil.showToast(mContext, data.get("message").toString(), false);
						break;
					default:
						ToastUtil.showToast(mContext, data.get("message").toString(), false);
						verificationcodeEt.setText(data.get("message").toString());
						break;
					}
				}else {
					ToastUtil.showToast(mContext, "发送失败,请重试!", false);
				}
				
			}

			@Override
			public void onFailure(Throwable throwable, int errorNo,
					String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
				dialog.dismiss();
				ToastUtil.showToast(mContext, "发送失败,请重试!", false);
			}
			
		});
	}
	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {	
		super.onNetFailure(t, errorNo, strMsg);
		// Dismisses the dialog created in `onNetStart`; if that start hook has not run, `dialog`
		// holds whatever an earlier request left there.
		dialog.dismiss();	
		ToastUtil.showToast(mContext, "注册失败,请重试!", false);
	}
	@Override
	protected void onNetStart() {
		super.onNetStart();
		dialog = new ProgressDialog(mContext);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setMessage("正在注册,请稍后...");
		dialog.show();
	}

	
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		dialog.dismiss();
		// An empty or null map produces no feedback here, unlike the SMS path, which toasts
		// "发送失败".
		Map<String, Object> data = UserService.getRegister(jsonStr);
		if (data != null && data.size() > 0) {
			int code = Integer.parseInt(data.get("code").toString());
			switch (code) {
			case ConstantUtil.Main.FAILCODE:
				ToastUtil.showToast(mContext, data.get("message").toString(), false);
				break;
			default:
				ToastUtil.showToast(mContext, data.get("message").toString(), false);
				String callNum = userNameEt.getText().toString();
				String password = passWordEt.getText().toString();
				// Any non-`FAILCODE` reply triggers an immediate login using the current field
				// contents, not the values that were posted.
				startLogin(callNum, password);
				break;
			}
			
		}
	}
	private void startLogin(String userName,String passWord) {
		params.put("action","LoginUser_loginUser");
		params.put("username", userName);
		params.put("password", passWord);
		// The username is stored before the login request is sent, so it is kept even if the login
		// then fails.
		sp.setValue("usernameRe", userName);
		fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				dialog = new ProgressDialog(mContext);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("正在登录,请稍后...");
				dialog.show();
			}
			
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				dialog.dismiss();
				Map<String,Object> data = UserService.getLogin(response);
				if (data != null && data.size() > 0) {
					int code = Integer.parseInt(data.get("code").toString());
					switch (code) {
					case ConstantUtil.Main.FAILCODE:
						ToastUtil.showToast(mContext, data.get("message").toString(), false);
						break;
					default:
						UserBean userBean = (UserBean) data.get("data");
						if (userBean != null) {
							// This flag is raised only when the login reply carries a non-null
							// `UserBean`; a null bean ends with no toast and no navigation.
							MyConstants.finishLoginActivity = true;
							sp.setValue("logid", userBean.getLogid());
							ToastUtil.showToast(mContext, data.get("message").toString(), false);
							// The next screen receives the extras "true" = "true" and "jump" =
							// "1". This activity then finishes so that Back does not return to the
							// sign-up form.
							startActivity(new Intent(mContext,RegisterBasicInformationActivity.class)	.putExtra("true","true").putExtra("jump","1"));
							finish();
						}
						break;
					}
				}
			}

			@Override
			public void onFailure(Throwable throwable, int errorNo,
					String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
				ToastUtil.showToast(mContext, "登录失败", true);
				dialog.dismiss();
			}
			
		});
	}
	/**
	 * Checks run in a fixed order, and only the first failure is toasted. For example, a valid
	 * number with mismatched passwords reports "两次密码输入不一致" even if the code is also empty. The
	 * mismatch test runs before the length/format test, so that rule is checked on `password` only
	 * once both entries agree.
	 */
	private boolean checkDataNotNull(String callNum, String password,String vadliCode,String confirmpassword) {
		boolean valid = false;
		if (!StringUtil.isNotBlankAndEmpty(callNum)) {	
				ToastUtil.showToast(mContext, "手机号不能为空", true);
		}else if (!StringUtil.isMobilephone(callNum)) {
			ToastUtil.showToast(mContext, "请填写正确的手机号", true);
		}else if (!StringUtil.isNotBlankAndEmpty(password)) {
			ToastUtil.showToast(mContext, "密码不能为空", true);
		}else if (!StringUtil.isNotBlankAndEmpty(confirmpassword)) {
			ToastUtil.showToast(mContext, "确认密码不能为空", true);
		}else if (!confirmpassword.equals(password)) {
			ToastUtil.showToast(mContext, "两次密码输入不一致", true);
		}else if (!StringUtil.passWordValid(password)) {
			ToastUtil.showToast(mContext, "密码长度6~16个字母,数字和符号组成", true);
		}else if (!StringUtil.isNotBlankAndEmpty(vadliCode)) {
			ToastUtil.showToast(mContext, "验证码不能为空", true);
		}
		else {
			valid = true;
		}	
		// This is true only when every check in the chain has passed.
		return valid;
	}

}
