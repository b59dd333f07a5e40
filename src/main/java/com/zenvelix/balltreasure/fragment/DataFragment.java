/*
 * Shows league data as swipeable tabs, one LeaugeDataFragment per league. While building the view
 * it sends a version check with its own callback, then requests the league name list through the
 * shared callback. onNetSuccess fills three parallel arrays of names, ids and introduce text,
 * swaps the content to a pager layout and binds a tab indicator. The empty view stays up until
 * data arrives and switches to type 2 on network failure or type 3 on an empty list or failing
 * code. Tapping it repeats the request through getDat.
 */
package com.zenvelix.balltreasure.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.viewpagerindicator.TabPageIndicator;
import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.bean.LeagueBean;
import com.zenvelix.balltreasure.bean.UpdateBean;
import com.zenvelix.balltreasure.leauge.fragment.LeaugeDataFragment;
import com.zenvelix.balltreasure.service.AppConfigService;
import com.zenvelix.balltreasure.service.LeagueService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.UpdateUtil;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DataFragment extends BaseFragment {
	private ViewPager pager;
	private LinearLayout ll_viewpager;
	private FragmentPagerAdapter adapter;
	private String userid;
	private AjaxParams params;
	private List<LeagueBean> leagueList;
	private UpdateBean updateBean;
	private String[] CONTENT;
	private String[] LeagueId;
	private String[] LeagueRounds;
	private Fragment[] fragments;

	@Override
	protected void initInfo() {
		titleName = "联赛数据中心";
	}

	@Override
	protected void initCustomView() {
		// The version check uses its own callback, so its response never reaches onNetSuccess,
		// which handles only the league list.
		updata();
		vEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDat();
			}
		});
		// Stays visible until a successful, non-empty league response hides it.
		vEmptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initCustomData() {
		params = new AjaxParams();
		initAjaxCallBack();
		params.put("action", "League_findAllLeagueName");
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}
	
	/**
	 * Sends the same request as initCustomData; the empty view uses it to retry.
	 */
	public void getDat() {
		params = new AjaxParams();
		initAjaxCallBack();
		params.put("action", "League_findAllLeagueName");
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}

	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> data = LeagueService.getDataOfLeagueList(jsonStr);
		if (data != null && data.size() > 0) {
			// A code equal to FAILCODE counts as failure and shows empty type 3; any other code
			// counts as success.
			if (Integer.parseInt(data.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
				leagueList = (List<LeagueBean>) data.get("data");
				if (leagueList != null && leagueList.size() > 0) {
					// Parallel arrays sized to the list: index i holds league i's tab title, id
					// and introduce text, which is passed on as "rounds". For example, three
					// leagues give tabs at positions 0 to 2.
					CONTENT = new String[leagueList.size()];
					LeagueId = new String[leagueList.size()];
					LeagueRounds = new String[leagueList.size()];
					if (leagueList != null && leagueList.size() > 0) {

						for (int i = 0; i < leagueList.size(); i++) {
							fragments = new Fragment[leagueList.size()];
							String name = leagueList.get(i).getReferred();
							String id = leagueList.get(i).getLeagueid();
							String rounds = leagueList.get(i)
									.getLeagueIntroduce();
							CONTENT[i] = name;
							LeagueId[i] = id;
							LeagueRounds[i] = rounds;
						}
						vEmptyView.setVisibility(View.GONE);
						// Replaces the content slot, after which contentLayout points at the pager
						// layout, so the lookups below must come after this call.
						setXsContentView(R.layout.layout_players_fragment);

						// Uses the child fragment manager because the pages live inside this
						// fragment.
						adapter = new GoogleMusicAdapter(getChildFragmentManager());

						pager = (ViewPager) contentLayout
								.findViewById(R.id.pager);
						// Keeps every league page attached; with 5 leagues, all 5 pages stay alive
						// instead of being destroyed as the user swipes away.
						pager.setOffscreenPageLimit(CONTENT.length);
						pager.setAdapter(adapter);

						TabPageIndicator indicator = (TabPageIndicator) contentLayout
								.findViewById(R.id.indicator);
						indicator.setViewPager(pager);
					}
				} else {
					vEmptyView.setVisibility(View.VISIBLE);
					vEmptyView.setEmptyType(3);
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
		vEmptyView.setVisibility(View.VISIBLE);
		if (vEmptyView != null) {
			// Type 2 marks a network failure, as against type 3 for an empty or failed result.
			vEmptyView.setEmptyType(2);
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
		// Compares the server's version code with the installed versionCode. An update is offered
		// only when the server's is strictly larger: installed 12 against server 13 calls
		// checkAppUpdate, while 13 against 13 does not.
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

	/**
	 * Pager adapter over the parallel arrays; its page count is the number of leagues.
	 */
	class GoogleMusicAdapter extends FragmentPagerAdapter {
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Creates a page on first request and caches it in fragments; the arguments carry
			// name, id and rounds for the same index.
			Fragment fragment = fragments[position];
			if (fragment == null) {
				fragments[position] = new LeaugeDataFragment();
				fragment = fragments[position];
			}
			Bundle args = new Bundle();
			args.putString("name", CONTENT[position]);
			args.putString("id", LeagueId[position]);
			args.putString("rounds", LeagueRounds[position]);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; with 4 tabs, position 5 maps to title 1.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

}
