/*
 * Shows two paged lists fetched from the server, one in completeReviewLv and one in notAuditLv,
 * switched by two tab labels. The state string decides which list is active. initCustomData gives
 * that list a fresh adapter, and initList posts page mCurPage with state, team id and stored login
 * id. onNetSuccess and onNetFailure send the reply to the list that matches state, stop its
 * refresh or load-more, and advance mCurPage after each non-empty page. Tapping an entry in
 * notAuditLv opens a screen for result, and when it returns backMsg "2", onResume switches to
 * completeReviewLv and reloads it from page 1.
 */
package com.zenvelix.balltreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.balltreasure.adapter.CompleteReviewAdapter;
import com.zenvelix.balltreasure.adapter.NotAuditAdapter;
import com.zenvelix.balltreasure.bean.QyeryBean;
import com.zenvelix.balltreasure.service.MarketPlaysService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.ToastUtil;
import com.zenvelix.balltreasure.widget.XsListView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MarketPlayersActivity extends BaseActivity implements View.OnClickListener {
    private TextView completeReviewTv;
    private TextView notAuditTv;
    private XsListView completeReviewLv;
    private XsListView notAuditLv;
    private LinearLayout serviceBranchBarLi;
    /**
     * Recreated by each initCustomData. initList puts the same keys again on every request, so the
     * latest values replace the earlier ones.
     */
    private AjaxParams params;
    private CompleteReviewAdapter mAdapterC;
    private NotAuditAdapter mAdapterN;
    private List<QyeryBean> marketList;
    private TextView erroTv;
    /**
     * The tab indices that onClick and onResume pass to onChangeServiceBranchBar.
     */
    private final int NOT_MODUL = 0;
    private final int COMPLETE_MODUL = 1;
    /**
     * Reused by both item click listeners. Each click builds a new Intent into it.
     */
    private Intent intent;
    private String logid;
    /**
     * The next page to request. It is reset to 1 on refresh, on a tab switch and after a decision,
     * and it grows by one after each non-empty page. Both lists share it, so a switch always
     * restarts at page 1.
     */
    private int mCurPage = 1;
    /**
     * The "total" from the latest non-empty response. It is compared with the adapter size to
     * decide whether load-more stays on.
     */
    private int mTotalCount;
    private long mCacheTime = 0;
    /**
     * Read from the "team" extra. It is sent as crteid and passed on to NoCompleteReviewActivity.
     */
    private String teamid;
    /**
     * Sent as the server filter. Its initial value is the one that selects completeReviewLv, and
     * onClick switches between the two values.
     */
    private String state = "\u5df2\u5ba1\u6838";
    /**
     * Stays "0" until NoCompleteReviewActivity reports back through onActivityResult. onResume
     * acts only on "2".
     */
    private String backMsg = "0";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void settingInfo() {
        titleName = "\u7403\u5458\u5ba1\u6838";
        supportBackPressed = true;
        teamid = getIntent().getStringExtra("team");
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        setXsContentView(R.layout.activity_marketplayers);
        completeReviewTv = (TextView) contentLayout.findViewById(R.id.completeReviewTv);
        notAuditTv = (TextView) contentLayout.findViewById(R.id.notAuditTv);
        completeReviewLv = (XsListView) contentLayout.findViewById(R.id.completeReviewLv);
        notAuditLv = (XsListView) contentLayout.findViewById(R.id.notAuditLv);
        serviceBranchBarLi = (LinearLayout) findViewById(R.id.serviceBranchBarLi);
        erroTv = (TextView) findViewById(R.id.erroTv);
        completeReviewTv.setOnClickListener(this);// 设置点击事件监听
        notAuditTv.setOnClickListener(this);// 设置点击事件监听
        notAuditLv.setPullLoadEnable(true);// 设置刷新
        completeReviewLv.setPullLoadEnable(true);// 设置刷新
        // A refresh restarts at page 1 and turns load-more back on. Load-more requests mCurPage,
        // which onNetSuccess has already advanced.
        completeReviewLv.setXListViewListener(new XsListView.IXListViewListener() {
            @Override
            public void onRefresh(XsListView view) {
                mCurPage = 1;
                completeReviewLv.setPullLoadEnable(true);
                initList();
            }

            @Override
            public void onLoadMore(XsListView view) {
                initList();
            }
        });
        // Tapping the empty view restarts the list for the current state at page 1.
        vEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurPage = 1;
                initList();
            }
        });
        notAuditLv.setXListViewListener(new XsListView.IXListViewListener() {
            @Override
            public void onRefresh(XsListView view) {
                mCurPage = 1;
                notAuditLv.setPullLoadEnable(true);
                initList();
            }

            @Override
            public void onLoadMore(XsListView view) {
                initList();
            }
        });
        // This listener is set on the same vEmptyView as the one above. Both reload page 1.
        vEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurPage = 1;
                initList();
            }
        });
        completeReviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, CompleteReviewActivity.class);
                // The click position is one ahead of the adapter's list, so the first data row at
                // position 1 maps to index 0.
                intent.putExtra("userid", mAdapterC.getList().get(position - 1).getUsinid());
                startActivity(intent);
            }
        });
        notAuditLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, NoCompleteReviewActivity.class);
                intent.putExtra("userid", mAdapterN.getList().get(position - 1).getUsinid());
                intent.putExtra("teamid", teamid);
                // Started for result so that onActivityResult can pick up the backMsg the review
                // screen returns.
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    /**
     * 接收审核页面返回的结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The child must finish with its RESULT_CODE and extras that contain backMsg.
        if (requestCode == REQUEST_CODE && resultCode == NoCompleteReviewActivity.RESULT_CODE) {
            // The returned Intent must carry extras, or getExtras() returns null here.
            backMsg = data.getExtras().getString("backMsg");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the reviewed list once after a decision.
        if (backMsg.equals("2")) {
            // The reset means the reload runs only on the first resume after the decision.
            backMsg = "0";
            onChangeServiceBranchBar(COMPLETE_MODUL);
            mCurPage = 1;
            completeReviewLv.setPullLoadEnable(true);
            state = "\u5df2\u5ba1\u6838";
            initCustomData();
        }
    }

    @Override
    protected void initCustomData() {
        // initAjaxCallBack prepares the ajaxCallBack that initList passes to postXsData.
        params = new AjaxParams();
        initAjaxCallBack();
        // Only the adapter of the list that matches state is replaced, which drops its rows. The
        // other list keeps its adapter.
        if (state.equals("\u5df2\u5ba1\u6838")) {
            mAdapterC = new CompleteReviewAdapter(mContext);
            completeReviewLv.setAdapter(mAdapterC);
        } else {
            mAdapterN = new NotAuditAdapter(mContext);
            notAuditLv.setAdapter(mAdapterN);
        }
        initList();
    }

    /**
     * 请求列表数据
     */
    private void initList() {
        // The login id is read fresh on every request and defaults to an empty string.
        logid = sp.getValue("logid", "");
        params.put("action", "CreateTeamApply_findCreateTeamApply");
        params.put("page", mCurPage + "");
        params.put("state", state);
        params.put("crteid", teamid);
        params.put("userid", logid);
        // The page size is sent with the page number. Together they let onNetSuccess compare the
        // accumulated size with the server's total.
        params.put("rows", ConstantUtil.SIZEVALUE + "");
        fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
    }

    @Override
    protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
        super.onNetFailure(t, errorNo, strMsg);
        ToastUtil.showToast(mContext, "\u8bf7\u6c42\u5931\u8d25", true);
        mCacheTime = System.currentTimeMillis();
        // The list of the current state is the one whose request failed.
        XsListView listView = state.equals("\u5df2\u5ba1\u6838") ? completeReviewLv : notAuditLv;
        listView.setSuccRefreshTime(mCacheTime);
        // A failed first page ends a refresh and switches the empty view to type 2. A failure on a
        // later page only ends the load-more, and mCurPage stays unchanged so the same page is
        // asked for again.
        if (mCurPage == 1) {
            listView.stopRefresh();
            if (vEmptyView != null) {
                vEmptyView.setEmptyType(2);
            }
        } else {
            listView.stopLoadMore();
        }
    }

    @Override
    protected void onNetSuccess(String jsonStr) {
        super.onNetSuccess(jsonStr);
        // Both branches follow the same steps, each on its own list and adapter, chosen by the
        // state that was current when the reply arrived.
        if (state.equals("\u5df2\u5ba1\u6838")) {
            mCacheTime = System.currentTimeMillis();
            completeReviewLv.setSuccRefreshTime(mCacheTime);
            if (mCurPage == 1) {
                completeReviewLv.stopRefresh();
            } else {
                completeReviewLv.stopLoadMore();
            }
            // The map is expected to carry "code", "data" and "total". "total" is parsed only when
            // data is non-empty.
            Map<String, Object> map = MarketPlaysService.getMarketList(jsonStr);
            if (map != null && map.size() > 0) {
                int code = Integer.parseInt(map.get("code").toString());
                if (code != ConstantUtil.Main.FAILCODE) {
                    marketList = (List<QyeryBean>) map.get("data");
                    if (marketList != null && marketList.size() > 0) {
                        mTotalCount = Integer.parseInt(map.get("total").toString());
                        // Page 1 replaces the adapter contents, and later pages are appended.
                        if (mCurPage == 1) {// 防止重复添加
                            mAdapterC.cleanData();
                            mAdapterC.setList(marketList);// 初始化加载数据
                            erroTv.setVisibility(View.GONE);
                        } else {
                            mAdapterC.addMoreData(marketList);// 添加更多数据
                            erroTv.setVisibility(View.GONE);
                        }
                        // If total is 25 and pages of 10, 10 and 5 rows arrive, the size reaches
                        // 25 after the third page and load-more turns off.
                        if (mTotalCount == mAdapterC.getList().size()) {
                            completeReviewLv.setPullLoadEnable(false);// 停止加载数据
                        } else {
                            completeReviewLv.setPullLoadEnable(true);// 继续加载数据
                        }
                        // The page advances only after a non-empty page. An empty reply leaves it
                        // where it was.
                        mCurPage = mCurPage + 1;
                        vEmptyView.setVisibility(View.GONE);
                        completeReviewLv.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page shows the message, clears the adapter and hides the
                        // list. An empty later page leaves the rows already shown.
                        if (mCurPage == 1) {
                            erroTv.setVisibility(View.VISIBLE);
                            erroTv.setText("\u6682\u65e0\u5b8c\u6210\u5ba1\u6838\u4eba\u5458");
                            mAdapterC.cleanData();
                            completeReviewLv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A FAILCODE reply shows the message and hides the list but keeps the adapter
                    // contents.
                    erroTv.setVisibility(View.VISIBLE);
                    erroTv.setText("\u6682\u65e0\u5b8c\u6210\u5ba1\u6838\u4eba\u5458");
                    completeReviewLv.setVisibility(View.GONE);
                }
            }
        } else {
            mCacheTime = System.currentTimeMillis();
            notAuditLv.setSuccRefreshTime(mCacheTime);
            if (mCurPage == 1) {
                notAuditLv.stopRefresh();
            } else {
                notAuditLv.stopLoadMore();
            }
            Map<String, Object> map = MarketPlaysService.getMarketList(jsonStr);
            if (map != null && map.size() > 0) {
                int code = Integer.parseInt(map.get("code").toString());
                if (code != ConstantUtil.Main.FAILCODE) {
                    marketList = (List<QyeryBean>) map.get("data");
                    if (marketList != null && marketList.size() > 0) {
                        mTotalCount = Integer.parseInt(map.get("total").toString());
                        if (mCurPage == 1) {// 防止重复添加
                            mAdapterN.cleanData();
                            mAdapterN.setList(marketList);// 初始化加载数据
                            erroTv.setVisibility(View.GONE);
                        } else {
                            mAdapterN.addMoreData(marketList);// 添加更多数据
                            erroTv.setVisibility(View.GONE);
                        }
                        // The same total-against-size check as for the reviewed list decides
                        // whether load-more stays on.
                        if (mTotalCount == mAdapterN.getList().size()) {
                            notAuditLv.setPullLoadEnable(false);// 停止加载数据
                        } else {
                            notAuditLv.setPullLoadEnable(true);// 继续加载数据
                        }
                        mCurPage = mCurPage + 1;
                        vEmptyView.setVisibility(View.GONE);
                        notAuditLv.setVisibility(View.VISIBLE);
                    } else {
                        // The empty first-page handling mirrors the reviewed list, with its own
                        // message text.
                        if (mCurPage == 1) {
                            erroTv.setVisibility(View.VISIBLE);
                            erroTv.setText("\u6682\u65e0\u672a\u5b8c\u6210\u5ba1\u6838\u4eba\u5458");
                            mAdapterN.cleanData();
                            notAuditLv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    erroTv.setVisibility(View.VISIBLE);
                    erroTv.setText("\u6682\u65e0\u672a\u5b8c\u6210\u5ba1\u6838\u4eba\u5458");
                    notAuditLv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 选择项Tab状态改变
     *
     * @param selectedIndex 1 已审核, 0 未审核
     */
    private void onChangeServiceBranchBar(int selectedIndex) {
        // Both branches set the two labels to the same color, so the selected tab shows only
        // through the bar background and which list is visible. An index other than 0 or 1 changes
        // nothing.
        if (selectedIndex == COMPLETE_MODUL) {
            serviceBranchBarLi.setBackgroundResource(R.drawable.bg_tab_01);
            completeReviewLv.setVisibility(View.VISIBLE);
            notAuditLv.setVisibility(View.GONE);
            completeReviewTv.setTextColor(getResources().getColor(R.color.white));
            notAuditTv.setTextColor(getResources().getColor(R.color.white));
        } else if (selectedIndex == NOT_MODUL) {
            serviceBranchBarLi.setBackgroundResource(R.drawable.bg_tab_02);
            completeReviewLv.setVisibility(View.GONE);
            notAuditLv.setVisibility(View.VISIBLE);
            completeReviewTv.setTextColor(getResources().getColor(R.color.white));
            notAuditTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab sets state before initCustomData, because initCustomData and the request it
        // starts both read state to pick the adapter and the server filter.
        switch (v.getId()) {
            case R.id.completeReviewTv:
                onChangeServiceBranchBar(COMPLETE_MODUL);
                mCurPage = 1;
                completeReviewLv.setPullLoadEnable(true);
                state = "\u5df2\u5ba1\u6838";
                initCustomData();
                break;
            case R.id.notAuditTv:
                onChangeServiceBranchBar(NOT_MODUL);
                mCurPage = 1;
                notAuditLv.setPullLoadEnable(true);
                state = "\u672a\u5ba1\u6838";
                initCustomData();
                break;
        }
    }
}
