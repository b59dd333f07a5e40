/*
 * Lists the leagues of the user stored under logid in a paged pull-to-refresh list and opens a
 * league's details on tap. initCustomData sets the adapter and the shared callback before
 * requesting page 1. onNetSuccess and onNetFailure use mCurPage to tell a refresh from a
 * load-more, replacing or appending rows and advancing the page only after a non-empty answer. An
 * empty first page or a FAILCODE answer shows empty type 3 with a hint text, and a failed first
 * page shows type 2.
 */
package com.zenvelix.balltreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvelix.balltreasure.adapter.HomeFragmentAdapter;
import com.zenvelix.balltreasure.bean.LeagueBean;
import com.zenvelix.balltreasure.service.LeagueService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我参加的联赛页面
 */
public class MyLeagueActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Header views shift list positions, so onItemClick subtracts getHeaderViewsCount before
	 * indexing the adapter.
	 */
	private XsListView mLeagueLv;

	private HomeFragmentAdapter mAdapter;

	/**
	 * Holds only the rows of the latest answer; the adapter keeps the accumulated list.
	 */
	private List<LeagueBean> leagueList;

	/**
	 * Reused across requests; each getLeagueList puts the same keys again with the current values.
	 */
	private AjaxParams params;

	private Intent intent;

	// 页数
	private int mCurPage = 1;

	/************ 获取保存在本地的参数使用 ************/
	private String userId;

	/************ 上拉加载使用 ************/
	private int mTotalCount;

	/************ 下拉刷新使用 ************/
	private long mCacheTime = 0;

	@Override
	protected void settingInfo() {
		titleName = "我的联赛";
		supportBackPressed = true;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_myleague);
		mLeagueLv = (XsListView) contentLayout.findViewById(R.id.myLeagueLv);
		mLeagueLv.setOnItemClickListener(this);
		// Load-more starts enabled; onNetSuccess turns it off once the loaded count reaches the
		// server total.
		mLeagueLv.setPullLoadEnable(true);
		mLeagueLv.setXListViewListener(new XsListView.IXListViewListener() {

			@Override
			public void onRefresh(XsListView view) {
				// A refresh restarts at page 1, so onNetSuccess replaces the adapter contents
				// instead of appending.
				mCurPage = 1;
				mLeagueLv.setPullLoadEnable(true);
				getLeagueList();
			}

			@Override
			public void onLoadMore(XsListView view) {
				// Load-more reuses mCurPage, which onNetSuccess has already advanced past the last
				// page received.
				getLeagueList();

			}
		});
		vEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCurPage = 1;
				getLeagueList();
			}
		});
		vEmptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initCustomData() {
		mAdapter = new HomeFragmentAdapter(mContext);
		mLeagueLv.setAdapter(mAdapter);
		params = new AjaxParams();
		// Must run before getLeagueList, which passes ajaxCallBack with the request.
		initAjaxCallBack();
		getLeagueList();

	}

	/************************************ 获取联赛列表 **********************************/
	private void getLeagueList() {
		// Reread on every request, so a changed logid applies from the next page on.
		userId = sp.getValue("logid", "");
		params.put("action", "ToSighUpLeague_findMyLeague");
		params.put("userid", userId);
		params.put("page", "" + mCurPage);
		params.put("rows", "" + ConstantUtil.SIZEVALUE);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		// 获取当前系统最新时间戳记录刷新时间
		mCacheTime = System.currentTimeMillis();
		mLeagueLv.setSuccRefreshTime(mCacheTime);
		// mCurPage is still the page just requested, so 1 means this answer ends a refresh.
		if (mCurPage == 1) {
			mLeagueLv.stopRefresh();
		} else {
			mLeagueLv.stopLoadMore();
		}
		Map<String, Object> map = LeagueService.getLeagueList(jsonStr);
		if (map != null && map.size() > 0) {
			if (Integer.parseInt(map.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
				leagueList = (List<LeagueBean>) map.get("data");
				if (leagueList != null && leagueList.size() > 0) {
					mTotalCount = Integer.parseInt(map.get("total").toString());
					if (mCurPage == 1) {
						mAdapter.cleanData();
						mAdapter.setList(leagueList);
					} else {
						mAdapter.addMoreData(leagueList);
					}
					// An exact match ends paging, e.g. a total of 25 with 25 rows loaded disables
					// load-more; any other count keeps it on.
					if (mTotalCount == mAdapter.getList().size()) {
						mLeagueLv.setPullLoadEnable(false);
					} else {
						mLeagueLv.setPullLoadEnable(true);
					}
					// Advanced only after a non-empty page, so after an empty later page load-more
					// asks for the same page again.
					mCurPage++;
					vEmptyView.setVisibility(View.GONE);
					mLeagueLv.setVisibility(View.VISIBLE);
				} else {
					// An empty later page changes nothing on screen; only an empty first page
					// shows the hint and clears the rows.
					if (mCurPage == 1) {
						vEmptyView.setVisibility(View.VISIBLE);
						vEmptyView.setEmptyType(3);
						vEmptyView.setEmptyNoContentText("没有报名联赛,您可以提醒本队队长带领球队申请报名联赛。");
						mAdapter.cleanData();
						mLeagueLv.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// A FAILCODE answer shows the same hint but keeps any rows already loaded.
				if (vEmptyView != null) {
					vEmptyView.setVisibility(View.VISIBLE);
					vEmptyView.setEmptyType(3);
					vEmptyView.setEmptyNoContentText("没有报名联赛,您可以提醒本队队长带领球队申请报名联赛。");
				}
			}
		}
	}

	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		// 获取当前系统最新时间戳记录刷新时间
		mCacheTime = System.currentTimeMillis();
		mLeagueLv.setSuccRefreshTime(mCacheTime);
		// Only a failed first page sets empty type 2; a failed load-more just stops the footer and
		// keeps mCurPage.
		if (mCurPage == 1) {
			mLeagueLv.stopRefresh();
			if (vEmptyView != null) {
				vEmptyView.setEmptyType(2);
			}
		} else {
			mLeagueLv.stopLoadMore();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAdapter != null && mAdapter.getList() != null) {
			// The adapter index is the list position minus header rows, e.g. position 3 with one
			// header is item 2.
			LeagueBean homeLeagueBean = mAdapter.getList().get(
					position - mLeagueLv.getHeaderViewsCount());
			if (homeLeagueBean != null) {
				intent = new Intent(mContext, LeagueDetailsActivity.class);
				// user is always sent as "1"; leagueId and leagueName identify the tapped row.
				intent.putExtra("user", "1");
				intent.putExtra("leagueId", homeLeagueBean.getLeagueid());
				intent.putExtra("leagueName", homeLeagueBean.getName());
				startActivity(intent);
			}
		}
	}
}
