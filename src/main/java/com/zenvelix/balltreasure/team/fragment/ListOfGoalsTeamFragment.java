/*
 * Fetches a team's goal-scorer ranking from the server and shows it in a pull-to-refresh list.
 * initCustomView wires the list and the empty view so that pull-down refresh, load-more and
 * tapping the empty view all call initCustomData. initCustomData reads the team name from the host
 * activity's intent and posts the request. The reply arrives in onNetSuccess or onNetFailure,
 * which stop the refresh indicator and then either install a new adapter or switch the empty
 * view's type.
 */
package com.zenvelix.balltreasure.team.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.bean.ListOfGoalsBean;
import com.zenvelix.balltreasure.fragment.BaseFragment;
import com.zenvelix.balltreasure.fragment.adapter.TeamListOfGoalsTeamFragmentAdapter;
import com.zenvelix.balltreasure.service.DataCenterTeamService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 技术统计-进球榜Fragment(球队)
 * 
 */
public class ListOfGoalsTeamFragment extends BaseFragment {

	private long mCacheTime = 0;
	private int mCurPage = 1; // 当前页数
	private String teamName;//队名
	private String teamId;//队伍id
	//listview
	private List<ListOfGoalsBean> mList;
	private TeamListOfGoalsTeamFragmentAdapter mAdapter;
	private XsListView mXlistView;
	private int mTotalCount;
	//ajax
	private AjaxParams params;

	/**
	 * @Description: 初始化必须
	 */
	@Override
	protected void initInfo() {
		supportFullScreen = true;
	}

	/**
	 * @Description: 初始化视图
	 */
	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.fragment_listteamofgoals);
		// 获取
		mXlistView = (XsListView) contentLayout.findViewById(R.id.mXlistView);
		// OnItemClickListener
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		// 列表自动加载
		mXlistView.setPullLoadEnable(true);
		// Load-more is turned on and then straight off, so the list starts with load-more
		// disabled.
		mXlistView.setPullLoadEnable(false);
		// 下拉刷新
		mXlistView.setXListViewListener(new XsListView.IXListViewListener() {

			@Override
			public void onRefresh(XsListView view) {
				// 下拉刷新
				mCurPage = 1;
				// A refresh resets the page to 1 and turns load-more off again before reloading.
				mXlistView.setPullLoadEnable(false);
				initCustomData();
			}

			@Override
			public void onLoadMore(XsListView view) {
				// 加载更多
				initCustomData();
			}
		});

		//无数据时点击界面加载
		vEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initCustomData();
			}
		});

		vEmptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * @Description: 初始化数据
	 */
	@Override
	protected void initCustomData() {
		// The extras are read again on every request, so the host activity's intent must carry
		// "teamName".
		teamId = getActivity().getIntent().getStringExtra("teamId");
		teamName = getActivity().getIntent().getStringExtra("teamName");
		// 封装参数
		params = new AjaxParams();
		initAjaxCallBack();

		// A new AjaxParams is built on each call, so a refresh resends the same three fields.
		params.put("action", "League_findTopCcorer");
		params.put("scType", "1");
		params.put("teamName", teamName);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}

	/**
	 * @Description: 网络请求/解析成功
	 */
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		// 当前时间
		mCacheTime = System.currentTimeMillis();
		// The time of the last successful load is passed to the list for its refresh header.
		mXlistView.setSuccRefreshTime(mCacheTime);
		//停止刷新
		mXlistView.stopRefresh();
		// 解析数据
		Map<String, Object> map = DataCenterTeamService
				.getListOfGoalsTeam(jsonStr);
		// A null or empty result, or a FAILCODE reply, falls through to empty type 3. Only a
		// non-empty data list replaces the adapter and hides the empty view.
		if (map != null && map.size() > 0) {
			// If the "code" key is missing or not numeric, this line throws instead of showing the
			// empty view.
			if (Integer.parseInt(map.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
				mList = (List<ListOfGoalsBean>) map.get("data");

				if (mList != null && mList.size() > 0) {
					// 加载适配器
					mXlistView.setAdapter(new TeamListOfGoalsTeamFragmentAdapter(mContext,
							mList));
					vEmptyView.setVisibility(View.GONE);
				} else {
					vEmptyView.setVisibility(View.VISIBLE);
					vEmptyView.setEmptyType(3);//没有数据
				}
			} else {
				vEmptyView.setEmptyType(3);//没有数据
			}
		} else {
			vEmptyView.setEmptyType(3);//没有数据
		}
	}

	/**
	 * @Description: 联网失败
	 */
	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		//停止刷新
		mXlistView.stopRefresh();
		// Type 2 marks a network failure, as opposed to type 3 for no data.
		if (vEmptyView != null)
			vEmptyView.setEmptyType(2);
	}
}
