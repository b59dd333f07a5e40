/*
 * Shows a paged list of teams the logged-in user can join, with a search by team name, and sends a
 * join request for the selected teams. mCurPage and showSearch decide which request runs on
 * refresh, load-more, retry and search. Both requests reuse the shared params and ajaxCallBack.
 * onNetSuccess replaces the list on page 1, appends later pages, and moves mCurPage on after each
 * non-empty page. The submit button gathers the checked teams' crteids and posts an apply request;
 * on success it opens SubmittedSuccessfullyActivity and finishes.
 */
package com.zenvelix.balltreasure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.balltreasure.adapter.JoinTeamEnableAdapter;
import com.zenvelix.balltreasure.bean.TeamBean;
import com.zenvelix.balltreasure.service.CommonService;
import com.zenvelix.balltreasure.service.TeamService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.L;
import com.zenvelix.balltreasure.util.ToastUtil;
import com.zenvelix.balltreasure.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ChooseTeamActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/*控件*/
	private XsListView mListLv;
	/**
	 * The submit and cancel buttons.
	 */
	private Button okBt,cecaltBt;
	/*列表适配器*/
	private JoinTeamEnableAdapter mAdapter;
	/*参数*/
	private AjaxParams params;
	/*数据*/
	private List<TeamBean> teamList;
	/*用户ID*/
	private String userId;
	/*上次刷新时间*/
	private long mCacheTime=0;
	/*当前页*/
	private int mCurPage=1;
	/*搜索列表或全部列表*/
	private boolean showSearch=false;
	/*数据总数*/
	private int mTotalCount;
	private EditText mSearcheEt;
	private ImageView mClearIv;
	private TextView erroTv;
	/*传递创建球队的ID的数据格式是 ID1，ID2，...*/
	private String ids="";
	/**
	 * Number of teams selected at the most recent submit tap.
	 */
	private int count;
	

	@Override
	protected void settingInfo() {
		titleName = "选择球队";
		supportBackPressed = true;
		// The user id comes from the stored "logid" preference, or "" when it is absent.
		userId=sp.getValue("logid", "");
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		this.setXsContentView(R.layout.activity_chooseteam);
		mListLv=(XsListView) contentLayout.findViewById(R.id.chooseTreamLv);
		okBt=(Button) contentLayout.findViewById(R.id.okBt);
		cecaltBt=(Button) contentLayout.findViewById(R.id.cecaltBt);
		mSearcheEt=(EditText) contentLayout.findViewById(R.id.searcheEt);
		mClearIv=(ImageView) contentLayout.findViewById(R.id.iv_clear_user);
		erroTv=(TextView) contentLayout.findViewById(R.id.erroTv);
		mListLv.setOnItemClickListener(this);
		// Starts enabled; onNetSuccess turns it off once the adapter holds the full total.
		mListLv.setPullLoadEnable(true);
		mClearIv.setOnClickListener(this);
		okBt.setOnClickListener(this);
		cecaltBt.setOnClickListener(this);
		
		mSearcheEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The clear icon is visible only while the search field has text.
				if (TextUtils.isEmpty(arg0)) {
					mContext.findViewById(R.id.iv_clear_user).setVisibility(
							View.GONE);
				} else {
					mContext.findViewById(R.id.iv_clear_user).setVisibility(
							View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		mListLv.setXListViewListener(new XsListView.IXListViewListener() {
			
			@Override
			public void onRefresh(XsListView xsListview) {
				// Refresh goes back to page 1 and turns load-more on again, then reloads whichever
				// list showSearch selects.
				mCurPage=1;
				mListLv.setPullLoadEnable(true);
				if(showSearch){
					showSeachList(mSearcheEt.getText().toString().trim());
				}else{
					getJoinTeamEnableList();
				}
			}
			
			@Override
			public void onLoadMore(XsListView xsListview) {
				// Load-more uses mCurPage unchanged, because onNetSuccess has already moved it
				// past the last loaded page.
				if(showSearch){
					showSeachList(mSearcheEt.getText().toString().trim());
				}else{
					getJoinTeamEnableList();
				}
			}
		});
		vEmptyView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCurPage=1;
				if(showSearch){
					showSeachList(mSearcheEt.getText().toString().trim());
				}else{
					getJoinTeamEnableList();
				}
			}
		});
		vEmptyView.setVisibility(View.VISIBLE);
		mSearcheEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// The search key with an untrimmed empty field switches back to the joinable list;
				// any other text searches with the trimmed text. Both start at page 1, and
				// returning false leaves the default editor handling in place.
				if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
					if(mSearcheEt.getEditableText().toString().length()< 1) {
						showSearch=false;
						mCurPage=1;
						getJoinTeamEnableList();
					}else{
						showSearch=true;
						mCurPage=1;
						showSeachList(mSearcheEt.getText().toString().trim());
					}
				}
				
				return false;
			}
		});
	}
	
	private void showSeachList(String teamName) {	
		params.put("action", "CreateTeam_findTeamByName");
		// page and rows ask for one page of ConstantUtil.SIZEVALUE teams whose names match
		// teamName.
		params.put("page",""+mCurPage);
		params.put("rows", ""+ConstantUtil.SIZEVALUE);
		params.put("teamName", teamName);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
		L.e("数据"+ajaxCallBack);
		
	}

	@Override
	protected void initCustomData() {
		// A new adapter and new params on each call, so the clear button fully resets the list
		// before it reloads.
		mAdapter=new JoinTeamEnableAdapter(mContext);
		mListLv.setAdapter(mAdapter);
		params=new AjaxParams();
		initAjaxCallBack();
		getJoinTeamEnableList();
	}
	/**获得可加入的球队列表*/
	private void getJoinTeamEnableList() {
		params.put("action", "CreateTeam_findCreateTeamJoin");
		params.put("userid", userId);
		params.put("page",""+mCurPage);
		params.put("rows", ""+ConstantUtil.SIZEVALUE);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		mCacheTime=System.currentTimeMillis();
		mListLv.setSuccRefreshTime(mCacheTime);
		// Page 1 requests end the pull-refresh indicator, and later pages end the load-more
		// indicator.
		if(mCurPage==1){
			mListLv.stopRefresh();
		}else{
			mListLv.stopLoadMore();
		}
		Map<String, Object> data = TeamService.getTeamList(jsonStr);
		if(data!=null&&data.size()>0){
			int code = Integer.parseInt(data.get("code").toString());
			if (code == ConstantUtil.Main.FAILCODE) {
				// On FAILCODE a search shows erroTv and empties the list; the joinable list shows
				// the empty view only on page 1, so a failure on a later page keeps the rows
				// already loaded.
				if(showSearch){
					erroTv.setVisibility(View.VISIBLE);
					mAdapter.cleanData();
					mListLv.setVisibility(View.INVISIBLE);
				}else{
					//数据为空
					if(mCurPage==1){
						vEmptyView.setVisibility(View.VISIBLE);
						vEmptyView.setEmptyType(3);
						mAdapter.cleanData();
						mListLv.setVisibility(View.INVISIBLE);
					}
				}
			}else{
				teamList = (List<TeamBean>) data.get("data");
				if (teamList != null && teamList.size() > 0) {
					erroTv.setVisibility(View.GONE);
					// parseInt throws if total is missing or not numeric.
					mTotalCount=Integer.parseInt(data.get("total").toString());
					if(mCurPage==1){
						mAdapter.cleanData();
						mAdapter.setList(teamList);
					}else{
						mAdapter.addMoreData(teamList);
					}
					// With 25 teams in total and 10 rows per page, the adapter holds 25 after page
					// 3, so load-more is switched off.
					if(mTotalCount==mAdapter.getList().size()){
						//数据加载完
						mListLv.setPullLoadEnable(false);
					}else{
						//还有数据
						mListLv.setPullLoadEnable(true);
					}
					// Moved on only after a non-empty page, so the next load-more asks for the
					// following page.
					mCurPage++;
					vEmptyView.setVisibility(View.GONE);
					mListLv.setVisibility(View.VISIBLE);
				}else{
					if(showSearch){
						erroTv.setVisibility(View.VISIBLE);
						mAdapter.cleanData();
						mListLv.setVisibility(View.INVISIBLE);
					}else{
						//数据为空
						if(mCurPage==1){
							vEmptyView.setVisibility(View.VISIBLE);
							vEmptyView.setEmptyType(3);
							mAdapter.cleanData();
							mListLv.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		mCacheTime=System.currentTimeMillis();
		mListLv.setSuccRefreshTime(mCacheTime);
		// mCurPage is not changed on failure, so a retry asks for the same page; only page 1
		// switches the empty view to type 2.
		if(mCurPage==1){
			mListLv.stopRefresh();
			if(vEmptyView!=null){
				vEmptyView.setEmptyType(2);
			}
		}else{
			mListLv.stopLoadMore();
		}
	}
	
	
	/**申请加入球队*/
	private void joinTeams(String ids) {	
		// New params so the list-query keys are not sent with the apply request.
		params = new AjaxParams();
		params.put("action", "CreateTeamApply_saveCreateTeamApply");
		params.put("userid", userId);
		params.put("crteid", ids);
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
					// FAILCODE shows the server message; any other code also opens the success
					// screen and finishes; an empty map shows a generic retry toast.
					switch (code) {
					case ConstantUtil.Main.FAILCODE:
						//请求失败
						ToastUtil.showToast(mContext, jsonMap.get("message").toString(), false);
						break;
					default:
						//加入成功
						ToastUtil.showToast(mContext, jsonMap.get("message").toString(), false);
						Intent intent=new Intent(mContext, SubmittedSuccessfullyActivity.class);
						startActivity(intent);
						finish();
						break;
					}
				}
				else{
					ToastUtil.showToast(mContext, "申请加入失败,请重试!", false);
				}
				dismissDialog();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissDialog();
				ToastUtil.showToast(mContext, "申请加入失败,请重试!", false);
			}
		});
	
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear_user:
			// Clearing ends the search, resets to page 1 and reloads the full list through
			// initCustomData.
			mSearcheEt.setText("");
			mCurPage = 1;
			showSearch=false;
			initCustomData();
			break;
			
		case R.id.okBt:
			if(mAdapter!=null){
				if(mAdapter.getList()!=null){
					List<TeamBean> tempList = mAdapter.getList();
					if (tempList != null && tempList.size() > 0) {
						// 每次提交都按当前选择重新统计
						ids = "";
						count = 0;
						for (TeamBean bean : tempList) {
							if (bean.isSelected()) {
								ids += bean.getCrteid()+",";
								count++;
							}
						}
						// Teams 3 and 8 selected give ids "3,8," and count 2; with no selection a
						// toast appears and nothing is sent, and an empty list does nothing.
						if(count>0){
							joinTeams(ids);
						}else{
							ToastUtil.showToast(mContext, "至少选择一支球队", false);
							return ;
						}
					}
				}
			}
			break;
		case R.id.cecaltBt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// XsListView positions count header rows, so they are subtracted; with one header,
		// position 1 maps to list index 0.
		TeamBean teamBean = mAdapter.getList().get(
				position - mListLv.getHeaderViewsCount());
		if(teamBean!=null){
			Intent intent=new Intent(mContext, MyTeamDetailActivity.class);
			intent.putExtra("teamId", teamBean.getCrteid());
			intent.putExtra("teamName", teamBean.getTeamName());
			startActivity(intent);
		}
	}
}
