/*
 * Shows a paged, pull-to-refresh list of teams, either the full list or the results of a name
 * search typed in the search box, and opens a team's detail screen on tap. Every request shares
 * one AjaxParams object and the fields mCurPage and showSearch. showSearch picks whether
 * getTeamList or showSeachList sends the request. mCurPage picks the page sent and whether a reply
 * replaces or extends the adapter's rows. The onNetSuccess and onNetFailure overrides update the
 * list and the empty view from each reply. initCustomView must run before initCustomData, because
 * initCustomData attaches the adapter to the list view found there.
 */
package com.zenvelix.balltreasure.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.balltreasure.MyTeamDetailActivity;
import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.adapter.MyBallTeamAdapter;
import com.zenvelix.balltreasure.bean.TeamBean;
import com.zenvelix.balltreasure.service.TeamService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 创建球队模块
 */
public class TeamFragment extends BaseFragment implements OnItemClickListener,
        OnClickListener {

    private XsListView mListLv;
    private EditText mSearcheEt;
    private ImageView mClearIv;
    private TextView erroTv;
    /**
     * Time in milliseconds of the last reply, whether it succeeded or failed, handed to the list
     * as its refresh time.
     */
    private long mCacheTime = 0;
    /**
     * Every request uses this object. Each request overwrites the keys it sets, and keys it does
     * not set stay from earlier requests until initCustomData creates a new object.
     */
    private AjaxParams params;
    private List<TeamBean> teamList;
    private MyBallTeamAdapter mAdapter;
    /**
     * Total row count reported by the server, compared with the adapter's row count to decide
     * whether more pages remain.
     */
    private int mTotalCount;
    /**
     * Next page to request, starting at 1. It moves on only after a reply with rows, so a failed
     * or empty page is requested again by the next load-more.
     */
    private int mCurPage = 1;
    /**
     * True while the list shows name search results. The search key sets it and the clear icon
     * resets it, and refresh, load-more and the empty view read it to choose which request to
     * send.
     */
    private boolean showSearch = false;

    @Override
    protected void initInfo() {
        titleName = "球队";
    }

    @Override
    protected void initCustomView() {
        setXsContentView(R.layout.layout_team_fragment);
        mListLv = (XsListView) contentLayout.findViewById(R.id.myBallTeamLv);
        mSearcheEt = (EditText) contentLayout.findViewById(R.id.searcheEt);
        mClearIv = (ImageView) contentLayout.findViewById(R.id.iv_clear_user);
        erroTv = (TextView) contentLayout.findViewById(R.id.erroTv);
        mListLv.setOnItemClickListener(this);
        mListLv.setPullLoadEnable(true);
        mClearIv.setOnClickListener(this);
        // Shows the clear icon only while the box holds text, looking the icon up through the
        // activity by its id.
        mSearcheEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mContext.findViewById(R.id.iv_clear_user).setVisibility(View.GONE);
                } else {
                    mContext.findViewById(R.id.iv_clear_user).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mListLv.setXListViewListener(new XsListView.IXListViewListener() {

            @Override
            public void onRefresh(XsListView view) {
                // A pull-down restarts at page 1 and turns load-more back on, since reaching the
                // last page may have turned it off.
                mCurPage = 1;
                mListLv.setPullLoadEnable(true);
                if (showSearch) {
                    showSeachList(mSearcheEt.getText().toString().trim());
                } else {
                    getTeamList();
                }
            }

            @Override
            public void onLoadMore(XsListView view) {
                // Load-more keeps mCurPage, which already points one past the last loaded page, so
                // the reply is appended.
                if (showSearch) {
                    showSeachList(mSearcheEt.getText().toString().trim());
                } else {
                    getTeamList();
                }
            }
        });

        // Tapping the empty view retries from page 1 in whichever mode is active.
        vEmptyView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mCurPage = 1;
                if (showSearch) {
                    showSeachList(mSearcheEt.getText().toString().trim());
                } else {
                    getTeamList();
                }

            }
        });
        vEmptyView.setVisibility(View.VISIBLE);
        mSearcheEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The length test uses the untrimmed text, so text made only of spaces still
                    // counts as a search and sends an empty trimmed name.
                    if (mSearcheEt.getEditableText().toString().length() < 1) {
                        showSearch = false;
                        mCurPage = 1;
                        getTeamList();
                    } else {
                        showSearch = true;
                        mCurPage = 1;
                        showSeachList(mSearcheEt.getText().toString().trim());
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Sends a name search for page mCurPage with SIZEVALUE rows per page. Its reply is handled by
     * the same code as the full list.
     */
    private void showSeachList(String teamName) {
        params.put("action", "CreateTeam_findTeamByName");
        params.put("page", "" + mCurPage);
        params.put("rows", "" + ConstantUtil.SIZEVALUE);
        params.put("teamName", teamName);
        fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
    }


    /**
     * Creates the shared parameters, the callback and an empty adapter, then loads page 1 of the
     * full list. It needs mListLv from initCustomView, and the clear icon calls it again to start
     * over.
     */
    @Override
    protected void initCustomData() {
        params = new AjaxParams();
        initAjaxCallBack();
        mAdapter = new MyBallTeamAdapter(mContext);
        mListLv.setAdapter(mAdapter);
        getTeamList();
    }

    /**
     * Requests page mCurPage of the full team list.
     */
    private void getTeamList() {
        params.put("action", "CreateTeam_findCreateTeam");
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
        // Page 1 means a first load or a refresh, so the pull-down header is stopped. Any later
        // page came from load-more.
        if (mCurPage == 1) {
            mListLv.stopRefresh();
        } else {
            mListLv.stopLoadMore();
        }
        Map<String, Object> data = TeamService.getTeamList(jsonStr);
        if (data != null && data.size() > 0) {
            int code = Integer.parseInt(data.get("code").toString());
            // Any code other than FAILCODE counts as success. parseInt throws if code or total is
            // missing or not a number.
            if (code != ConstantUtil.Main.FAILCODE) {
                teamList = (List<TeamBean>) data.get("data");
                if (teamList != null && teamList.size() > 0) {
                    erroTv.setVisibility(View.GONE);
                    mTotalCount = Integer.parseInt(data.get("total").toString());
                    // Page 1 replaces the rows, and later pages are appended.
                    if (mCurPage == 1) {
                        mAdapter.cleanData();
                        mAdapter.setList(teamList);
                    } else {
                        mAdapter.addMoreData(teamList);
                    }
                    // For example, with a total of 25 and the adapter holding 25 rows after a
                    // second page, load-more is switched off. At 20 of 25 it stays on.
                    if (mTotalCount == mAdapter.getList().size()) {
                        mListLv.setPullLoadEnable(false);
                    } else {
                        mListLv.setPullLoadEnable(true);
                    }
                    // Only a reply that carries rows advances the page.
                    mCurPage += 1;
                    vEmptyView.setVisibility(View.GONE);
                    mListLv.setVisibility(View.VISIBLE);
                } else {
                    // An empty search result always shows the error text and clears the list, on
                    // any page. An empty full list changes the screen only on page 1, so an empty
                    // later page keeps the rows already shown.
                    if (showSearch) {
                        erroTv.setVisibility(View.VISIBLE);
                        mAdapter.cleanData();
                        mListLv.setVisibility(View.INVISIBLE);
                    } else {
                        if (mCurPage == 1) {
                            vEmptyView.setVisibility(View.VISIBLE);
                            vEmptyView.setEmptyType(3);
                            mAdapter.cleanData();
                            mListLv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // A failure code is shown the same way as an empty result.
                if (showSearch) {
                    erroTv.setVisibility(View.VISIBLE);
                    mAdapter.cleanData();
                    mListLv.setVisibility(View.INVISIBLE);
                } else {
                    if (mCurPage == 1) {
                        vEmptyView.setVisibility(View.VISIBLE);
                        vEmptyView.setEmptyType(3);
                        mAdapter.cleanData();
                        mListLv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
        super.onNetFailure(t, errorNo, strMsg);
        mCacheTime = System.currentTimeMillis();
        mListLv.setSuccRefreshTime(mCacheTime);
        // On page 1 the pull-down stops and the empty view gets type 2. On later pages only
        // load-more stops, and mCurPage stays unchanged, so the same page is asked for again.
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
        // Positions count header views, so subtracting them gives the adapter index. For example,
        // position 1 with one header is row 0.
        TeamBean teamBean = mAdapter.getList().get(
                position - mListLv.getHeaderViewsCount());
        if (teamBean != null) {
            Intent intent = new Intent(mContext, MyTeamDetailActivity.class);
            intent.putExtra("teamId", teamBean.getCrteid());
            intent.putExtra("teamName", teamBean.getTeamName());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_user:
                mSearcheEt.setText("");
                mCurPage = 1;
                showSearch = false;
                // Clearing the text hides the clear icon through the text watcher and ends the
                // search. initCustomData then builds new parameters and a new adapter and reloads
                // the full list from page 1.
                initCustomData();
                break;
            default:
                break;
        }
    }
}
