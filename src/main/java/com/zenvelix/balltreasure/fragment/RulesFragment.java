/*
 * Shows a league's rules text, fetched by the league id from the hosting activity's intent.
 * initCustomData posts the league-details request with the base class's shared callback, so the
 * reply lands in onNetSuccess or onNetFailure. These either fill the text view or show a toast.
 */
package com.zenvelix.balltreasure.fragment;

import android.view.Gravity;
import android.widget.TextView;

import com.zenvelix.balltreasure.R;
import com.zenvelix.balltreasure.bean.LeagueBean;
import com.zenvelix.balltreasure.service.LeagueService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.StringUtil;
import com.zenvelix.balltreasure.util.ToastUtil;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class RulesFragment extends BaseFragment{
	/**请求参数*/
	private AjaxParams params;
	/**赛制详情*/
	private TextView rulesContentTv;
	/***联赛实体类**/
	private LeagueBean leagueBean;
	/**联赛的id*/
	private String leagueId;
	
	@Override
	protected void initInfo() {
		// Tells the base class to lay this fragment out full screen.
		supportFullScreen=true;
	}
	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.fragment_rules);
		rulesContentTv=(TextView)contentLayout.findViewById(R.id.rulesContentTv);
	}
	@Override
	protected void initCustomData() {
		// The id comes from the activity's "leagueId" extra and is sent once the view is set up.
		leagueId=getActivity().getIntent().getStringExtra("leagueId");
		params=new AjaxParams();
		initAjaxCallBack();
		params.put("action", "League_findLeagueDetails");
		// 联赛ID
		params.put("leagueid", leagueId);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}
	@Override
	protected void onNetStart() {
		super.onNetStart();
	}
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> data = LeagueService
				.getLeagueDetails(jsonStr);
		if (data != null && data.size() > 0) {
			int code = Integer.parseInt(data.get("code")
					.toString());
			switch (code) {
			// A server failure shows the server's own message.
			case ConstantUtil.Main.FAILCODE:
				ToastUtil.showToast(
						mContext,
						data.get("message").toString(),
						false);
				break;
			default:
				leagueBean = (LeagueBean) data
						.get("data");
				if (leagueBean != null) {
					if(StringUtil.isNotBlankAndEmpty(leagueBean.getRulesIntroduce())){
						rulesContentTv.setText(leagueBean.getRulesIntroduce());
					}else{
						// Centering applies only to the placeholder text.
						rulesContentTv.setGravity(Gravity.CENTER);
						rulesContentTv.setText("暂无数据");
					}
				}else{
					ToastUtil.showToast(
							mContext,
							data.get("message").toString(),
							false);
				}
				break;				
			}
		} else {
			// A null or empty parse result gets the generic retry toast.
			ToastUtil.showToast(mContext, "查询失败,请重试!", false);
		}
	}
	 @Override
		protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
			super.onNetFailure(t, errorNo, strMsg);
			// A transport failure gets the same retry toast.
			ToastUtil.showToast(mContext, "查询失败,请重试!", false);

		}

}
