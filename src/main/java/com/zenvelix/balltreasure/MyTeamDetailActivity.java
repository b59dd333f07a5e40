/*
 * Shows one team's details, reloaded on every resume by posting "CreateTeam_findCreateTeamDetails"
 * with the user id and the team id from the "teamId" extra. onNetSuccess fills the header from the
 * returned TeamBean, and it shows league registration and player review only when that bean's
 * userid text equals "领队". onClick opens the follow-up screens: editing needs the loaded teamBean,
 * while the other targets use the ids passed in through the intent. teamBean is the state shared
 * between the response handler and the click handler.
 */
package com.zenvelix.balltreasure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvelix.balltreasure.bean.TeamBean;
import com.zenvelix.balltreasure.service.TeamService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.L;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.ToastUtil;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的球队详情页面
 */
public class MyTeamDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the "teamId" extra, sent as "crteid", and forwarded to later screens under the
     * extra names "team" or "teamId".
     */
    private String teamId;
    private String teamName;
    private String userId;
    /**
     * Optional extra, null when absent, forwarded only to SigningPlayersActivity.
     */
    private String leagueId;//联赛id

    private TextView tv_teamIntroduce; // 球队简介信息
    private TextView teamInfoTitleTv; //球队名称
    private TextView mTypeTv;//用户在球队中的身份
    private TextView mCountTv; //球队人数
    private ImageView mHeadIv; //球队头像
    private TextView teamAddressTv; //球队地址
    private TextView teamNatureTv; //球队性质

    private RelativeLayout signingPlayersRl; //签约球员
    private RelativeLayout playerReviewRl; //球员测评
    private RelativeLayout leagueRegistrationRl; //联赛报名

    private RelativeLayout editorRl; //球队编辑玩法库
    private RelativeLayout dataCenterRl; //球队数据中心


    /**
     * Null until a response carries a bean, and kept from the previous load when a later response
     * fails.
     */
    private TeamBean teamBean;

    private AjaxParams params;
    private Intent intent;


    private DisplayImageOptions options;

    @Override
    protected void settingInfo() {
        supportBackPressed = true;
        displayProgress = true;
        teamId = getIntent().getStringExtra("teamId");
        teamName = getIntent().getStringExtra("teamName");
        titleName = "球队详情";
        userId = sp.getValue("logid", "");
        leagueId = getIntent().getStringExtra("leagueId");
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        setXsContentView(R.layout.activity_myteamdetail2);
        tv_teamIntroduce = (TextView) contentLayout.findViewById(R.id.tv_teamIntroduce);
        mTypeTv = (TextView) contentLayout.findViewById(R.id.typeTv);
        mCountTv = (TextView) contentLayout.findViewById(R.id.countTv);

        signingPlayersRl = (RelativeLayout) contentLayout.findViewById(R.id.signingPlayersRl);
        mHeadIv = (ImageView) contentLayout.findViewById(R.id.headIv);
        playerReviewRl = (RelativeLayout) contentLayout.findViewById(R.id.playerReviewRl);

        leagueRegistrationRl = (RelativeLayout) contentLayout.findViewById(R.id.leagueRegistrationRl);
        teamNatureTv = (TextView) contentLayout.findViewById(R.id.teamNatureTv);
        teamInfoTitleTv = (TextView) contentLayout.findViewById(R.id.teamInfoTitleTv);
        teamAddressTv = (TextView) contentLayout.findViewById(R.id.teamAddressTv);
        editorRl = (RelativeLayout) contentLayout.findViewById(R.id.editorRl);
        dataCenterRl = (RelativeLayout) contentLayout.findViewById(R.id.dataCenterRl);

        dataCenterRl.setOnClickListener(this);
        signingPlayersRl.setOnClickListener(this);
        playerReviewRl.setOnClickListener(this);
        leagueRegistrationRl.setOnClickListener(this);
        editorRl.setOnClickListener(this);


        // Uses ball_share as the placeholder while loading and on failure, and caches in memory
        // but not on disk. Images are downsampled by powers of two and decoded as RGB_565 (2 bytes
        // per pixel against 4 for ARGB_8888), then faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ball_share)
                .showImageOnFail(R.drawable.ball_share)
                .resetViewBeforeLoading(false)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the details after returning from the edit screen or any other
        // screen.
        initCustomData();
    }

    @Override
    protected void initCustomData() {
        // A new params object per call keeps keys from an earlier request out of this one.
        params = new AjaxParams();
        initAjaxCallBack();
        params.put("action", "CreateTeam_findCreateTeamDetails");
        params.put("userid", userId);
        params.put("crteid", teamId);
        fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
    }

    @Override
    protected void onNetStart() {
        super.onNetStart();

    }

    @Override
    protected void onNetSuccess(String jsonStr) {
        super.onNetSuccess(jsonStr);
        Map<String, Object> data = TeamService.getTeamDetails(jsonStr);
        if (data != null && data.size() > 0) {
            // "code" must be present and numeric, otherwise parseInt fails before any view is
            // touched.
            int code = Integer.parseInt(data.get("code").toString());
            L.i("数据" + data);
            if (code != ConstantUtil.Main.FAILCODE) {
                teamBean = (TeamBean) data.get("data");
                if (teamBean != null) {
                    //球队头像
                    if (StringUtil.isNotBlankAndEmpty(teamBean.getTeamIoc())) {
                        // Clears the whole disk cache of the shared ImageLoader instance, not only
                        // this icon's entry, before loading the icon.
                        ImageLoader.getInstance().clearDiskCache();
                        ImageLoader.getInstance().displayImage(teamBean.getTeamIoc(), mHeadIv, options, null);
                    } else {
                        mHeadIv.setImageResource(R.drawable.fail_sim_bg);
                    }
                    // The introduction is trimmed, so leading and trailing whitespace from the
                    // server is not shown.
                    tv_teamIntroduce.setText(teamBean.getTeamIntroduce().trim());
                    teamInfoTitleTv.setText(teamBean.getTeamName());
                    // The identity label shows the bean's userid text, the same value tested below
                    // to decide which options appear.
                    mTypeTv.setText(teamBean.getUserid());
                    mCountTv.setText("总人数 : " + teamBean.getNumber());
                    teamNatureTv.setText("球队性质 : " + teamBean.getTeamNature());

                    teamAddressTv.setText("地区 : " + teamBean.getRegion());

                    // An exact, case-sensitive match is needed; any other text hides both
                    // leader-only options.
                    if ((teamBean.getUserid()).equals("领队")) {
                        L.e("领队名称===" + teamBean.getUserid());
                        leagueRegistrationRl.setVisibility(View.VISIBLE);
                        playerReviewRl.setVisibility(View.VISIBLE);
                    } else {
                        leagueRegistrationRl.setVisibility(View.GONE);
                        playerReviewRl.setVisibility(View.GONE);
                    }

                } else {
                    // A non-failing code with no bean falls back to the server's "message" text,
                    // which must be present.
                    ToastUtil.showToast(mContext, data.get("message").toString(), false);
                }

            } else {
                ToastUtil.showToast(mContext, data.get("message").toString(), false);
            }

        }

    }

    @Override
    protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
        super.onNetFailure(t, errorNo, strMsg);
        // Only the error type is changed; nothing here makes the view visible.
        if (vEmptyView != null) {
            vEmptyView.setEmptyType(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editorRl:
                // Taps arriving before details have loaded are ignored, because the edit screen
                // receives the whole bean.
                if (teamBean != null) {
                    Intent intent = new Intent(mContext, CreateTeamPageActivity.class);
                    intent.putExtra("teamId", teamBean.getCrteid());
                    intent.putExtra("teamName", teamBean.getTeamName());
                    intent.putExtra("teamBean", teamBean);
                    startActivity(intent);
                }
                break;
            case R.id.leagueRegistrationRl:
                intent = new Intent(mContext, LeagueActivity.class);
                startActivity(intent);
                break;
            case R.id.playerReviewRl:
                // Sends the same extras as a row tap in MyTeamActivity when reviewMsg is "0", so
                // both paths open the market the same way.
                intent = new Intent(mContext, MarketPlayersActivity.class);
                intent.putExtra("team", teamId);
                intent.putExtra("msg", "1");
                startActivity(intent);
                break;
            case R.id.signingPlayersRl:
                intent = new Intent(mContext, SigningPlayersActivity.class);
                intent.putExtra("team", teamId);
                intent.putExtra("leagueId", leagueId);
                startActivity(intent);
                break;
            case R.id.dataCenterRl:
                intent = new Intent(mContext, DataCenterlTeamActivity.class);
                intent.putExtra("teamId", teamId);
                // details may not have loaded yet; fall back to the name passed in
                intent.putExtra("teamName", teamBean != null ? teamBean.getTeamName() : teamName);
                startActivity(intent);
                break;
        }
    }
}
