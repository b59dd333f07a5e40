/*
 * Lists, page by page, the teams taking part in one league, and opens a team's detail screen on
 * tap. The league id comes from the hosting activity's intent and is passed on to the detail
 * screen. It pages like the full team list: mCurPage picks the page sent and whether a reply
 * replaces or extends the adapter's rows, and one AjaxParams object carries every request.
 * initCustomView must run before initCustomData, because initCustomData attaches the adapter to
 * the list view found there.
 */
package com.zenvelix.balltreasure.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zenvelix.balltreasure.MyTeamDetailActivity;
import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.adapter.MyBallTeamAdapter;
import com.zenvelix.balltreasure.bean.TeamBean;
import com.zenvelix.balltreasure.service.TeamService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.widget.XsListView;
import com.zenvelix.balltreasure.widget.XsListView.IXListViewListener;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**赛事参加哪些球队*/
public class TheteamsFragment extends BaseFragment implements
        OnItemClickListener {

    private XsListView mListLv;
    private long mCacheTime = 0;
    private AjaxParams params;
    private List<TeamBean> teamList;
    private MyBallTeamAdapter mAdapter;
    private int mTotalCount;
    /**
     * Next page to request. It moves on only after a reply that carries rows.
     */
    private int mCurPage = 1;
    /**
     * Read from the hosting activity's intent in initInfo and again in initCustomData. It is sent
     * as leagueid with every request and passed on to the detail screen.
     */
    private String leagueId;

    @Override
    protected void initInfo() {
        supportFullScreen = true;
        leagueId = getActivity().getIntent().getStringExtra("leagueId");
    }

    @Override
    protected void initCustomView() {
        setXsContentView(R.layout.activity_theteams);
        mListLv = (XsListView) contentLayout.findViewById(R.id.theTeamLv);
        mListLv.setOnItemClickListener(this);
        mListLv.setPullLoadEnable(true);
        mListLv.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh(XsListView view) {
                // A pull-down restarts at page 1 and turns load-more back on, since the last page
                // may have turned it off.
                mCurPage = 1;
                mListLv.setPullLoadEnable(true);
                getTeamList();

            }

            @Override
            public void onLoadMore(XsListView view) {
                // Load-more sends the current mCurPage, which is already one past the last page
                // loaded.
                getTeamList();

            }
        });
        vEmptyView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurPage = 1;
                getTeamList();

            }
        });
        vEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initCustomData() {
        leagueId = getActivity().getIntent().getStringExtra("leagueId");
        params = new AjaxParams();
        initAjaxCallBack();
        mAdapter = new MyBallTeamAdapter(mContext);
        mListLv.setAdapter(mAdapter);
        getTeamList();

    }

    /**
     * Requests page mCurPage of the teams in league leagueId, with SIZEVALUE rows per page.
     */
    private void getTeamList() {
        params.put("action", "ToSighUpLeague_findLeagueCreateTeam");
        params.put("leagueid", leagueId);
        params.put("page", "" + mCurPage);
        params.put("rows", "" + ConstantUtil.SIZEVALUE);
        fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onNetSuccess(String jsonStr) {
        super.onNetSuccess(jsonStr);
        mCacheTime = System.currentTimeMillis();
        mListLv.setSuccRefreshTime(mCacheTime);
        // Page 1 means a first load or a refresh, and later pages come from load-more.
        if (mCurPage == 1) {
            mListLv.stopRefresh();
        } else {
            mListLv.stopLoadMore();
        }
        Map<String, Object> data = TeamService.getTeamList(jsonStr);
        if (data != null && data.size() > 0) {
            int code = Integer.parseInt(data.get("code").toString());
            if (code != ConstantUtil.Main.FAILCODE) {
                teamList = (List<TeamBean>) data.get("data");
                if (teamList != null && teamList.size() > 0) {
                    mTotalCount = Integer.parseInt(data.get("total").toString());
                    if (mCurPage == 1) {
                        mAdapter.cleanData();
                        mAdapter.setList(teamList);
                    } else {
                        mAdapter.addMoreData(teamList);
                    }
                    // Once the adapter holds as many rows as the reported total, load-more is
                    // switched off. For example, 30 rows out of a total of 30.
                    if (mTotalCount == mAdapter.getList().size()) {
                        mListLv.setPullLoadEnable(false);
                    } else {
                        mListLv.setPullLoadEnable(true);
                    }
                    mCurPage += 1;
                    vEmptyView.setVisibility(View.GONE);
                    mListLv.setVisibility(View.VISIBLE);
                } else {
                    // An empty reply changes the screen only on page 1, where it shows the
                    // no-teams text. An empty later page keeps the rows already shown.
                    if (mCurPage == 1) {
                        vEmptyView.setVisibility(View.VISIBLE);
                        vEmptyView.setEmptyType(3);
                        vEmptyView.setEmptyNoContentText("目前暂无球队参加该赛事。");
                        mAdapter.cleanData();
                        mListLv.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // A failure code shows the no-teams empty view on any page, but leaves the
                // adapter's rows and the list's visibility as they were.
                if (vEmptyView != null) {
                    vEmptyView.setVisibility(View.VISIBLE);
                    vEmptyView.setEmptyType(3);
                    vEmptyView.setEmptyNoContentText("目前暂无球队参加该赛事。");
                }
            }
        }
    }

    @Override
    protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
        super.onNetFailure(t, errorNo, strMsg);
        mCacheTime = System.currentTimeMillis();
        mListLv.setSuccRefreshTime(mCacheTime);
        // On failure, only page 1 sets empty type 2. mCurPage stays unchanged, so the next
        // load-more asks for the same page again.
        if (mCurPage == 1) {
            mListLv.stopRefresh();
            if (vEmptyView != null) {
                vEmptyView.setEmptyType(2);
            }
        } else {
            mListLv.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracting the header count turns the list position into the adapter index.
        TeamBean teamBean = mAdapter.getList().get(
                position - mListLv.getHeaderViewsCount());
        if (teamBean != null) {
            Intent intent = new Intent(mContext, MyTeamDetailActivity.class);
            intent.putExtra("teamId", teamBean.getCrteid());
            // Unlike the full team list, this also passes the league id on to the detail screen.
            intent.putExtra("leagueId", leagueId);
            intent.putExtra("teamName", teamBean.getTeamName());
            startActivity(intent);
        }
    }
}
