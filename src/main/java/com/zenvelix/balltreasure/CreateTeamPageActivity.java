/*
 * Shows a team form that starts empty, or is filled from a TeamBean passed as the "teamBean"
 * extra, and posts the entered values to the server. settingInfo reads teamBean, so it must run
 * before initCustomData, which uses it for the prefill. teamIoc is the one value not held in a
 * view. It starts as the edited team's icon id, is replaced by the id returned from
 * ChooseTeamImgActivity, and is sent with the text fields in saveTeam. The reply arrives in
 * onNetSuccess or onNetFailure, and that decides whether the screen closes.
 */
package com.zenvelix.balltreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvelix.balltreasure.bean.ImageBean;
import com.zenvelix.balltreasure.bean.TeamBean;
import com.zenvelix.balltreasure.service.CommonService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.ToastUtil;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 创建球队；带 teamBean 打开时编辑该球队（提交时带上 crteid）
 */
public class CreateTeamPageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code checked in onActivityResult, so only the icon picker's result can change
	 * teamIoc.
	 */
	private static final int CHOOSE_IMG_REQUEST = 1;
	private EditText teamNameEt;
	private EditText shortNameEt;
	private EditText regionEt;
	private EditText teamNatureEt;
	private EditText teamIntroduceEt;
	private ImageView teamIocIv;
	private TeamBean teamBean;
	private String teamIoc;// 未选图标时为null, 不发送

	@Override
	protected void settingInfo() {
		// Null when opening to create a team; the title, the prefill and the crteid parameter all
		// branch on this single read.
		teamBean = (TeamBean) getIntent().getSerializableExtra("teamBean");
		titleName = teamBean == null ? "创建球队" : "编辑球队";
		supportBackPressed = true;
		displayProgress = true;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_createteampage);
		teamNameEt = (EditText) contentLayout.findViewById(R.id.teamNameEt);
		shortNameEt = (EditText) contentLayout.findViewById(R.id.shortNameEt);
		regionEt = (EditText) contentLayout.findViewById(R.id.regionEt);
		teamNatureEt = (EditText) contentLayout.findViewById(R.id.teamNatureEt);
		teamIntroduceEt = (EditText) contentLayout.findViewById(R.id.teamIntroduceEt);
		teamIocIv = (ImageView) contentLayout.findViewById(R.id.teamIocIv);
		Button submitBt = (Button) contentLayout.findViewById(R.id.submitBt);
		teamIocIv.setOnClickListener(this);
		submitBt.setOnClickListener(this);
	}

	@Override
	protected void initCustomData() {
		if (teamBean != null) {
			teamNameEt.setText(teamBean.getTeamName());
			shortNameEt.setText(teamBean.getShortName());
			regionEt.setText(teamBean.getRegion());
			teamNatureEt.setText(teamBean.getTeamNature());
			teamIntroduceEt.setText(teamBean.getTeamIntroduce());
			// Keeps the current icon id, so an edit that never opens the picker still submits the
			// team's existing icon.
			teamIoc = teamBean.getTeamIocId();
			// The view shows the URL from getTeamIoc, while teamIoc holds the id from
			// getTeamIocId; the two getters return different values.
			ImageLoader.getInstance().displayImage(teamBean.getTeamIoc(), teamIocIv);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teamIocIv:// 选择球队图标
			startActivityForResult(new Intent(mContext, ChooseTeamImgActivity.class), CHOOSE_IMG_REQUEST);
			break;
		case R.id.submitBt:
			saveTeam();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requires both RESULT_OK and non-null data, so leaving the picker without choosing keeps
		// the shown icon and teamIoc unchanged.
		if (requestCode == CHOOSE_IMG_REQUEST && resultCode == RESULT_OK && data != null) {
			ImageBean imageBean = (ImageBean) data.getSerializableExtra("imageBean");
			// Only the id is kept for submission; the URL is used just to display the chosen icon.
			teamIoc = imageBean.getTeamImgid();
			ImageLoader.getInstance().displayImage(imageBean.getUrl(), teamIocIv);
		}
	}

	private void saveTeam() {
		AjaxParams params = new AjaxParams();
		params.put(ConstantUtil.Main.ACTION, ConstantUtil.SAVEORUPDATACREATETEAM.ACTION);
		if (teamBean != null) {
			// crteid is added only when editing; a new team is posted without it.
			params.put(ConstantUtil.SAVEORUPDATACREATETEAM.CRTEID, teamBean.getCrteid());
		}
		params.put(ConstantUtil.SAVEORUPDATACREATETEAM.USERID, sp.getValue("logid", ""));
		// Text is sent exactly as typed; no field is checked for emptiness before posting.
		params.put(ConstantUtil.SAVEORUPDATACREATETEAM.TEAMNAME, teamNameEt.getText().toString());
		params.put(ConstantUtil.SAVEORUPDATACREATETEAM.QDJC, shortNameEt.getText().toString());
		params.put(ConstantUtil.SAVEORUPDATACREATETEAM.REGION, regionEt.getText().toString());
		params.put(ConstantUtil.SAVEORUPDATACREATETEAM.TEAMNATURE, teamNatureEt.getText().toString());
		params.put(ConstantUtil.SAVEORUPDATACREATETEAM.TEAMINTEODUCE, teamIntroduceEt.getText().toString());
		params.put(ConstantUtil.SAVEORUPDATACREATETEAM.TEAMIOC, teamIoc);
		// Sets up ajaxCallBack, which the next line passes to the post, so this call has to come
		// first.
		initAjaxCallBack();
		fh.postXsData(path_root, params, ajaxCallBack);
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		// A null or empty map shows no toast and leaves the form open.
		Map<String, Object> data = CommonService.getCommonJson(jsonStr);
		if (data != null && data.size() > 0) {
			ToastUtil.showToast(mContext, data.get("message").toString(), true);
			// The message is shown either way, and any code other than FAILCODE closes the form.
			// The code is parsed from its string form, so a non-numeric code throws here.
			if (Integer.parseInt(data.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
				finish();
			}
		}
	}

	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		// The form stays open with the entered text, so the user can submit again.
		ToastUtil.showToast(mContext, "提交失败,请重试!", true);
	}
}
