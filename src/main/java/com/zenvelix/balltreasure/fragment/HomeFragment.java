/*
 * Lists leagues in a pull-to-refresh, load-more list below a rotating ad gallery. The gallery
 * shows images from MainTabActivity.mris, and tapping item i opens an image screen with the title
 * and URL of entry i of the shared Competition list. League pages are requested with mCurPage
 * through the shared callback. onNetSuccess replaces the adapter data for page 1 or appends
 * otherwise, disables load-more once the adapter holds the server's total, then advances the page.
 * The gallery timer runs from onResume to onStop, and tapping a row opens league details.
 */
package com.zenvelix.balltreasure.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zenvelix.balltreasure.LeagueDetailsActivity;
import com.zenvelix.balltreasure.MainTabActivity;
import com.zenvelix.balltreasure.MinshengBankImgActivity;
import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.adapter.HomeFragmentAdapter;
import com.zenvelix.balltreasure.bean.Competition;
import com.zenvelix.balltreasure.bean.LeagueBean;
import com.zenvelix.balltreasure.bean.UpdateBean;
import com.zenvelix.balltreasure.service.AppConfigService;
import com.zenvelix.balltreasure.service.LeagueService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.UpdateUtil;
import com.zenvelix.balltreasure.widget.MyAdGallery;
import com.zenvelix.balltreasure.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private XsListView mLeagueLv;
	private HomeFragmentAdapter mAdapter;
	private MyAdGallery gallery;
	private List<LeagueBean> leagueList;
	private AjaxParams params;
	/**
	 * Time of the last response, success or failure, shown as the list's refresh time.
	 */
	private long mCacheTime = 0;
	/**
	 * Next page to request, starting at 1. It advances only after a non-empty successful page and
	 * resets to 1 on pull-to-refresh or an empty-view tap.
	 */
	private int mCurPage = 1;
	private int mTotalCount;
	private Intent intent;
	LinearLayout ovalLayout;
	private UpdateBean updateBean;
	/**
	 * Gallery clicks index this list with the same index they use for mris.
	 */
	public static List<Competition> list = MainTabActivity.list;// 广告

	private int[] imageId = new int[] { R.drawable.ic_action_search,
			R.drawable.ic_action_search };
	private String[] mris = MainTabActivity.mris;

	@Override
	protected void initInfo() {
		titleName = "联赛";
	}

	@Override
	protected void initCustomView() {
		// Must come before the lookups below, since they search contentLayout, which this call
		// replaces.
		setXsContentView(R.layout.layout_home_fragment);
		FinalBitmap.create(mContext);
		gallery = (MyAdGallery) contentLayout.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) contentLayout.findViewById(R.id.ovalLayout);
		gallery.start(mContext, mris, null, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal);
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int curIndex) {
				intent = new Intent(mContext, MinshengBankImgActivity.class);
				intent.putExtra("title", list.get(curIndex).getTitle());
				intent.putExtra("url", list.get(curIndex).getUrl());
				startActivity(intent);
			}
		});
		mLeagueLv = (XsListView) contentLayout.findViewById(R.id.myBallTeamLv);
		mLeagueLv.setOnItemClickListener(this);
		mLeagueLv.setPullLoadEnable(true);
		mLeagueLv.setXListViewListener(new XsListView.IXListViewListener() {

			@Override
			public void onRefresh(XsListView view) {
				// Refresh restarts from page 1 and re-enables load-more, which a complete earlier
				// load may have turned off.
				mCurPage = 1;
				mLeagueLv.setPullLoadEnable(true);
				getLeagueList();
			}

			@Override
			public void onLoadMore(XsListView view) {
				// Sends the current mCurPage, which onNetSuccess already moved past the last page
				// received.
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
		// The adapter must be attached before getLeagueList, because onNetSuccess writes into it.
		mAdapter = new HomeFragmentAdapter(mContext);
		mLeagueLv.setAdapter(mAdapter);
		params = new AjaxParams();
		initAjaxCallBack();
		getLeagueList();
	}

	/**
	 * 获取联赛列表
	 */
	private void getLeagueList() {
		// Reuses the params object built in initCustomData, with page set to the current mCurPage
		// on each call.
		params.put("action", "League_findLeague");
		params.put("page", mCurPage + "");
		params.put("rows", ConstantUtil.SIZEVALUE + "");
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		mCacheTime = System.currentTimeMillis();
		mLeagueLv.setSuccRefreshTime(mCacheTime);
		// mCurPage still holds the page just requested, so 1 means a refresh finished and any
		// other value a load-more.
		if (mCurPage == 1) {
			mLeagueLv.stopRefresh();
		} else {
			mLeagueLv.stopLoadMore();
		}
		Map<String, Object> data = LeagueService.getLeagueList(jsonStr);
		if (data != null && data.size() > 0) {
			if (Integer.parseInt(data.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
				leagueList = (List<LeagueBean>) data.get("data");
				if (leagueList != null && leagueList.size() > 0) {
					// total counts every league on the server. For example, with total 25 and
					// pages of 10, the third page brings the adapter to 25 and load-more turns
					// off.
					mTotalCount = Integer.parseInt(data.get("total").toString());
					if (mCurPage == 1) {
						mAdapter.cleanData();
						mAdapter.setList(leagueList);
					} else {
						mAdapter.addMoreData(leagueList);
					}

					// Only exact equality between the cumulative adapter size and total stops
					// load-more.
					if (mTotalCount == mAdapter.getList().size()) {
						mLeagueLv.setPullLoadEnable(false);
					} else {
						mLeagueLv.setPullLoadEnable(true);
					}
					mCurPage++;
					vEmptyView.setVisibility(View.GONE);
					mLeagueLv.setVisibility(View.VISIBLE);
				} else {
					// An empty later page leaves the loaded rows and mCurPage as they are; only an
					// empty first page clears the list and shows empty type 3.
					if (mCurPage == 1) {
						vEmptyView.setVisibility(View.VISIBLE);
						vEmptyView.setEmptyType(3);
						mAdapter.cleanData();
						mLeagueLv.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				if (vEmptyView != null) {
					vEmptyView.setVisibility(View.VISIBLE);
					vEmptyView.setEmptyType(3);
				}
			}
		}
	}

	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		mCacheTime = System.currentTimeMillis();
		mLeagueLv.setSuccRefreshTime(mCacheTime);
		// A failed first page switches the empty view to type 2. A failed load-more only ends the
		// footer state, and because mCurPage is unchanged the next load-more retries the same
		// page.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mAdapter != null && mAdapter.getList() != null) {
			// The click position counts list header views, so they are subtracted; with one
			// header, position 1 is the first league.
			LeagueBean leagueBean = mAdapter.getList().get(
					position - mLeagueLv.getHeaderViewsCount());
			if (leagueBean != null) {
				intent = new Intent(mContext, LeagueDetailsActivity.class);
				intent.putExtra("leagueId", leagueBean.getLeagueid());
				intent.putExtra("leagueName", leagueBean.getName());
				startActivity(intent);

			}
		}
	}

	/**
	 * 软件升级
	 */
	private void updata() {
		params = new AjaxParams();
		initAjaxCallBack();
		params.put("action", "VersionControl_findDescDateVersionControl");
		params.put("type", "Android");
		fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Map<String, Object> data = AppConfigService.getAppconfig(t);
				if (data != null && data.size() > 0) {
					if (Integer.parseInt(data.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
						updateBean = (UpdateBean) data.get("data");
						if (updateBean != null
								&& StringUtil.isNotBlankAndEmpty(updateBean
										.getmVersionCode())) {
							int version = Integer.parseInt(updateBean
									.getmVersionCode());
							PackageManager pm = mContext.getPackageManager();
							PackageInfo pi;
							try {
								pi = pm.getPackageInfo(
										mContext.getPackageName(), 0);
								int mVersionCode = pi.versionCode;
								// An update is offered only when the server's version code is
								// strictly greater than the installed versionCode.
								if (mVersionCode < version) {
									UpdateUtil.getUpdateManager()
											.checkAppUpdate(mContext,
													updateBean);
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	@Override
	public void onStop() {
		// Stops automatic rotation while the fragment is not visible; onResume starts it again.
		gallery.stopTimer();
		super.onStop();
	}

	@Override
	public void onResume() {
		gallery.startTimer();
		super.onResume();
	}
}
