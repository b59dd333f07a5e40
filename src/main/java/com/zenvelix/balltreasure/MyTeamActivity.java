/*
 * Lists the teams belonging to the logged-in user, fetched with the "CreateTeam_findWoCreateTeam"
 * request on every resume and again when the error view is tapped. The response lands in
 * onNetSuccess or onNetFailure, which switch visibility among the team list, the "no teams" prompt
 * and the error view. The add button opens a two-entry popup that starts either team creation or
 * team joining. A tapped row is looked up in teamList, which the response handler fills, and opens
 * the player market or the team detail screen depending on the reviewMsg extra.
 */
package com.zenvelix.balltreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelix.balltreasure.adapter.MyBallTeamAdapter;
import com.zenvelix.balltreasure.bean.TeamBean;
import com.zenvelix.balltreasure.service.TeamService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.widget.ActionItem;
import com.zenvelix.balltreasure.widget.NormalEmptyView;
import com.zenvelix.balltreasure.widget.QuickAction;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的球队
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Read from shared preferences under "logid" (empty string when absent) and sent as "userid"
     * with every list request.
     */
    private String userId;
    private TextView mPromptTv;//提示
    private ImageView mAddIv;//添加
    private ImageView backIv;
    private NormalEmptyView vEmptyView;//错误提示
    private ListView teamLv;//球队listview

    private MyBallTeamAdapter mAdapter;//球队adapter
    private Intent intent;
    private AjaxParams params;

    //弹出菜单
    private QuickAction quickAction;
    private static final int ID_JOIN = 1;
    private static final int ID_CREATE = 2;

    /**
     * Set from each non-failing response and indexed by clicked row position in onItemClick, so it
     * must stay the list the adapter was given.
     */
    private List<TeamBean> teamList;
    /**
     * Only the exact value "0" sends row taps to the player market; null or any other value opens
     * the team detail screen.
     */
    private String reviewMsg;//测评 判断

    @Override
    protected void settingInfo() {
        titleName = "我的球队";
        supportBackPressed = true;
        supportFullScreen = true;
        userId = sp.getValue("logid", "");
        reviewMsg = getIntent().getStringExtra("reviewMsg");
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        setXsContentView(R.layout.activity_myteam);
        mPromptTv = (TextView) contentLayout.findViewById(R.id.promptTv);
        vEmptyView = (NormalEmptyView) contentLayout.findViewById(R.id.mobile_empty_view);
        teamLv = (ListView) contentLayout.findViewById(R.id.teamLv);
        mAddIv = (ImageView) contentLayout.findViewById(R.id.addIv);
        backIv = (ImageView) contentLayout.findViewById(R.id.backIv);

        backIv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        teamLv.setOnItemClickListener(this);
        // Retry path: initCustomData builds fresh params, callback and an empty adapter before the
        // request is resent, so the list stays empty until the new response arrives.
        vEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomData();
                params.put("action", "CreateTeam_findWoCreateTeam");
                params.put("userid", userId);
                fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
            }
        });
        // Shown until the first response decides which view to show.
        vEmptyView.setVisibility(View.VISIBLE);

        ActionItem createItem = new ActionItem(ID_CREATE, "创建新的球队",
                getResources().getDrawable(R.drawable.rigister_point_img));
        ActionItem joinItem = new ActionItem(ID_JOIN, "加入现有球队",
                getResources().getDrawable(R.drawable.rigister_point_img));
        joinItem.setSticky(true);
        createItem.setSticky(true);

        quickAction = new QuickAction(mContext, LinearLayout.VERTICAL);

        quickAction.addActionItem(createItem);
        quickAction.addActionItem(joinItem);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // Switches on the item's position, not on ID_CREATE or ID_JOIN, so the order of
                // the addActionItem calls above decides the mapping: position 0 is create,
                // position 1 is join.
                switch (pos) {
                    case 0:
                        intent = new Intent(mContext,CreateTeamPageActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mContext, ChooseTeamActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // The popup is dismissed after every tap, including positions outside 0 and 1.
                quickAction.dismiss();
            }
        });
    }

    @Override
    protected void initCustomData() {
        // onResume reads params, so this must have run before the first onResume. Tapping the
        // empty view reruns it and sends the request again.
        params = new AjaxParams();
        initAjaxCallBack();
        mAdapter = new MyBallTeamAdapter(mContext);
        teamLv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        params.put("action", "CreateTeam_findWoCreateTeam");
        params.put("userid", userId);
        fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
    }

    @Override
    protected void onNetSuccess(String jsonStr) {
        super.onNetSuccess(jsonStr);
        // A null or empty map is ignored, leaving every view as it was.
        Map<String, Object> data = TeamService.getTeamList(jsonStr);
        if (data != null && data.size() > 0) {
            // The "code" entry must be present and hold numeric text for parseInt.
            if (Integer.parseInt(data.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
                teamList = (List<TeamBean>) data.get("data");
                if (teamList != null && teamList.size() > 0) {
                    mAdapter.setList(teamList);
                    vEmptyView.setVisibility(View.GONE);
                    mPromptTv.setVisibility(View.GONE);
                    teamLv.setVisibility(View.VISIBLE);
                } else {
                    mPromptTv.setVisibility(View.VISIBLE);
                    vEmptyView.setVisibility(View.GONE);
                    teamLv.setVisibility(View.GONE);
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
        // A network failure uses type 2 and hides both the list and the prompt, unlike the
        // failing-code branch.
        if (vEmptyView != null) {
            vEmptyView.setVisibility(View.VISIBLE);
            vEmptyView.setEmptyType(2);
        }
        teamLv.setVisibility(View.GONE);
        mPromptTv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.addIv:
                quickAction.show(v);
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (teamList != null) {
            // The position is used directly as an index into teamList, which matches the rows only
            // because the adapter was given this same list.
            TeamBean teamBean = teamList.get(position);
            if (teamBean != null) {
                if ("0".equals(reviewMsg)) {
                    intent = new Intent(mContext, MarketPlayersActivity.class);
                    intent.putExtra("team", teamBean.getCrteid());
                    intent.putExtra("msg", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, MyTeamDetailActivity.class);
                    intent.putExtra("teamId", teamBean.getCrteid());
                    intent.putExtra("teamName", teamBean.getTeamName());
                    startActivity(intent);
                }
            }
        }
    }
}
