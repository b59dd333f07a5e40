/*
 * Loads the players signed up for a created team in a league, lets the user pick players and their
 * numbers, checks the picks and submits them as a league sign-up. settingInfo reads the team id,
 * league id and league name from the intent extras. initCustomData posts the roster request, and
 * onNetSuccess binds the result to a ChoosePlayersAdapter and calls initSelectedPlayers.
 * initSelectedPlayers fills selectedCount, selectedPlayerIds and two number flags, which onClick
 * checks before it posts the sign-up. Tapping a row opens CompleteReviewActivity for that player.
 */
package com.zenvelix.balltreasure;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelix.balltreasure.adapter.ChoosePlayersAdapter;
import com.zenvelix.balltreasure.bean.SugningBean;
import com.zenvelix.balltreasure.service.CommonService;
import com.zenvelix.balltreasure.service.SugningService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ChoosePlayersActivity extends BaseActivity implements
				View.OnClickListener, AdapterView.OnItemClickListener {

	/*控件*/
	private ListView mListLv;
	private Button auditBt;
	/*对话框*/
	private Dialog dialog;
	/*意图*/
	private Intent intent;
	/*参数*/
	private AjaxParams params;
	/*列表适配器*/
	private ChoosePlayersAdapter mAdapter;
	/*已选择的球员ID:号码，。。*/
	private String selectedPlayerIds="";
	/**
	 * The count and both flags are rebuilt by initSelectedPlayers; onClick needs a count of at
	 * least one and both flags true before it submits.
	 */
	private int selectedCount=0;
	private boolean playerNumNotNull=true;
	private boolean playerNumNotEqual=true;
	/*数据*/
	private List<SugningBean> list;
	/*创建球队*/
	private String creatid,title;
	/*联赛ID*/
	private String leagueId;
	private String leagueName;

	@Override
	protected void settingInfo() {
		titleName = "选择球员";
		supportBackPressed = true;
		// The "creatid" extra is sent as crteid in both the roster request and the sign-up
		// request.
		creatid=getIntent().getStringExtra("creatid");
		leagueId=getIntent().getStringExtra("leagueId");
		leagueName=getIntent().getStringExtra("leagueName");
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		this.setXsContentView(R.layout.activity_chooseplayers);
		mListLv=(ListView) contentLayout.findViewById(R.id.chooseLv);
		auditBt=(Button) contentLayout.findViewById(R.id.auditBt);
		mListLv.setOnItemClickListener(this);
		auditBt.setOnClickListener(this);
		
		// Tapping the empty view retries the whole load, because initCustomData builds fresh
		// params before it posts.
		vEmptyView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initCustomData();
			}
		});
		// Stays visible until onNetSuccess binds a non-empty list.
		vEmptyView.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected void initCustomData() {
		params=new AjaxParams();
		initAjaxCallBack();
		initEnableList();
	}
	/** 获得报名球员列表 */
	private void initEnableList() {
		params.put("action", "CreateTeam_findLeagueCreateTeamUser");
		params.put("crteid", creatid);
		params.put("leaguetid", leagueId);
		// ajaxCallBack is prepared by initAjaxCallBack in initCustomData, so this post must run
		// after that call.
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}

	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		ToastUtil.showToast(mContext, "请求失败,请重试", true);
	}
	
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> data = SugningService.getSugningList(jsonStr);
		if (data != null && data.size() > 0) {
			// parseInt throws if the code is not numeric; FAILCODE shows the empty view, and any
			// other code is treated as success.
			int code = Integer.parseInt(data.get("code").toString());
			if (code == ConstantUtil.Main.FAILCODE) {
				vEmptyView.setEmptyType(3);
			} else {
				// Kept in a field because onItemClick indexes into it by row position.
				list = (List<SugningBean>) data.get("data");
				if (list != null && list.size() > 0) {
					mAdapter = new ChoosePlayersAdapter(
							mContext, list);
					mListLv.setAdapter(mAdapter);
					// Runs right after binding, so the submit checks start from whatever selection
					// the adapter's beans already carry.
					initSelectedPlayers();
					vEmptyView.setVisibility(View.GONE);
				} else {
					vEmptyView.setVisibility(View.VISIBLE);
					vEmptyView.setEmptyType(3);
				}

			}
		} else {
			vEmptyView.setEmptyType(3);
		}
	}

	
	/**
	 * Builds selectedPlayerIds as usinid:number pairs, each followed by a comma; players 12 and 15
	 * with numbers 7 and 9 give "12:7,15:9,".
	 */
	public void initSelectedPlayers() {
		selectedCount=0;
		selectedPlayerIds="";
		if (mAdapter != null) {
			if (mAdapter.getmList() != null) {
				List<SugningBean> list = mAdapter.getmList();
				if (list != null) {
					for (SugningBean bean : list) {
						if (bean.isSelected()) {
							selectedCount++;
							selectedPlayerIds += bean.getUsinid()+":"+bean.getNum()+",";
						}
					}
					decidePlayersNumNotNull(list);
					decidePlayersNumIsEqual(list);
				}
			}
		}
		
	}

	/**
	 * Sets playerNumNotNull to false at the first selected player with a blank number; it is true
	 * when every selected number is filled, when nothing is selected, or when the list is null.
	 */
	private void decidePlayersNumNotNull(List<SugningBean> playersList) {
		List<SugningBean> selectedPlayers = new ArrayList<>();
		if (playersList != null) {
			for (SugningBean bean : playersList) {
				if (bean.isSelected()) {
					selectedPlayers.add(bean);
				}
			}
			for (SugningBean sugningBean : selectedPlayers) {
				if(!StringUtil.isNotBlankAndEmpty(sugningBean.getNum())){
					playerNumNotNull=false;
					return;
				}
			}
		}
		playerNumNotNull=true;
	}
	
	/**
	 * Compares every pair of selected players and skips blank numbers, which the blank check
	 * already covers; numbers 7, 9, 7 match at i=0, j=2, so the flag becomes false.
	 */
	private void decidePlayersNumIsEqual(List<SugningBean> playersList) {
		List<SugningBean> selectedPlayers = new ArrayList<>();
		if (playersList != null) {
			for (SugningBean bean : playersList) {
				if (bean.isSelected()) {
					selectedPlayers.add(bean);
				}
			}
			for(int i=0;i<selectedPlayers.size();i++){
				for(int j=i+1;j<selectedPlayers.size();j++){
					if(StringUtil.isNotBlankAndEmpty(selectedPlayers.get(i).getNum())&&StringUtil.isNotBlankAndEmpty(selectedPlayers.get(j).getNum())){
						if(selectedPlayers.get(i).getNum().equals(selectedPlayers.get(j).getNum())){
							playerNumNotEqual=false;
							return;
						}
					}
					
				}
			}
		}
		playerNumNotEqual=true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auditBt:
			// The checks run in order (count, blank number, duplicate number), and only the first
			// one that fails shows its toast.
			if(selectedCount<1){
				ToastUtil.showToast(mContext, "至少选择一名球员", false);
				return;
			}
			if(!playerNumNotNull){
				ToastUtil.showToast(mContext, "有球员的号码未填写", false);
				return;
			}
			if(!playerNumNotEqual){
				ToastUtil.showToast(mContext, "有球员的号码相同", false);
				return;
			}
			/*联赛、创建球队ID、参赛球员=ID:号码*/
			params = new AjaxParams();
			params.put("action", "ToSighUpLeague_saveToSighUpLeague");
			params.put("crteid", creatid);
			params.put("Leagueid", leagueId);
			params.put("userid",selectedPlayerIds);
			fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					getProgressDialog().show();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					Map<String, Object> jsonMap = CommonService.getCommonJson(t);
					if (jsonMap != null && jsonMap.size() > 0) {
						int code = Integer.parseInt(jsonMap.get("code")
								.toString());
						// FAILCODE only shows the server message; any other code also opens
						// BiddersSubmittedAuditActivity with the league id and name, and this
						// screen stays open.
						switch (code) {
						case ConstantUtil.Main.FAILCODE:
							ToastUtil.showToast(mContext, jsonMap.get("message").toString(), false);
							break;
						default:
							ToastUtil.showToast(mContext, jsonMap.get("message").toString(), false);
							intent = new Intent(mContext, BiddersSubmittedAuditActivity.class);
							intent.putExtra("leagueId", leagueId);
							intent.putExtra("leagueName", leagueName);
							startActivity(intent);
							break;
						}
					}
					// Reached for every success response, including one whose map is empty.
					dismissDialog();
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					dismissDialog();
					ToastUtil.showToast(mContext, "提交失败，请重试", true);
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a full-screen dialog with the given title; its OK button only dismisses it, and
	 * touches outside it are ignored.
	 */
	private void showDialog(String title){
		View view=getLayoutInflater().inflate(R.layout.dialog, null);
		TextView titleTv=(TextView) view.findViewById(R.id.titleTv);
		Button ok_Tv=(Button) view.findViewById(R.id.ok_Tv);
		dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		titleTv.setText(title);
		ok_Tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent=new Intent(mContext, CompleteReviewActivity.class);
		// position indexes list directly, with no offset for header rows.
		intent.putExtra("userid", list.get(position).getUsinid());
		startActivity(intent);
	}
}
