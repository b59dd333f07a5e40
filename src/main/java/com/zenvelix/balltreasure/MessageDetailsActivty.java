/*
 * Loads one notice by the msgId extra and records it as read. settingInfo takes the id and a
 * snapshot of readMsgIds, and initCustomData sends the detail request. onNetSuccess fills the
 * title, content and time views, and calls saveMessageIds only when a notice bean comes back. Any
 * other answer shows empty type 3 and a network failure shows type 2, while tapping the empty view
 * repeats the request.
 */
package com.zenvelix.balltreasure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.balltreasure.bean.MessageBean;
import com.zenvelix.balltreasure.service.MessageService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class MessageDetailsActivty extends BaseActivity {

	private TextView mMessageNameTv;
	private TextView mContentTv;
	private TextView mTimeTv;

	private String msgIds;
	private String msgId;
	private MessageBean messageBean;

	private AjaxParams params;

	@Override
	protected void settingInfo() {
		titleName = "消息详情";
		supportBackPressed = true;
		msgId = getIntent().getStringExtra("msgId");
		msgIds = sp.getValue("readMsgIds", "");
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_messagedetails);
		mMessageNameTv = (TextView) contentLayout
				.findViewById(R.id.messageNameTv);
		mTimeTv = (TextView) contentLayout
				.findViewById(R.id.timeTv);
		mContentTv = (TextView) contentLayout
				.findViewById(R.id.contentTv);
		
		vEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A retry builds a fresh params object and callback, since initCustomData creates
				// both each time.
				initCustomData();
			}
		});
		vEmptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initCustomData() {
		params = new AjaxParams();
		initAjaxCallBack();
		params.put("action", "Notice_findNoticeDetails");
		params.put("noticeid", msgId);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}
	
	/**
	 * Merges msgId into the snapshot from settingInfo without duplicates, e.g. "3,7," plus 9 gives
	 * "3,7,9," and plus 7 stays "3,7,". msgIds itself is not updated, so each call starts from
	 * that snapshot.
	 */
	public void saveMessageIds(String msgId){
		String[] ids = msgIds.split(",");
		List<String> idList = new ArrayList<String>();
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				idList.add(ids[i]);
			}
			
			if(!idList.contains(msgId)){
				idList.add(msgId);
			}
			String saveId = "";
			for (String id : idList) {
				saveId += id + ",";
			}
			sp.setValue("readMsgIds", saveId);
		}
	}
	
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		Map<String, Object> map = MessageService.getMessageDetails(jsonStr);
		if (map != null && map.size() > 0) {
			if (Integer.parseInt(map.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
				messageBean = (MessageBean) map.get("data");
				if(messageBean!= null){
					vEmptyView.setVisibility(View.GONE);
					mMessageNameTv.setText(messageBean.getType());
					mContentTv.setText(messageBean.getMessage());
					mTimeTv.setText(DateUtil.formatDate(messageBean.getTime()));
					// The notice is marked read only after it is shown, so a failed load leaves it
					// unread.
					saveMessageIds(msgId);
				}else{
					vEmptyView.setVisibility(View.VISIBLE);
					vEmptyView.setEmptyType(3);
				}
			} else{
				vEmptyView.setVisibility(View.VISIBLE);
				vEmptyView.setEmptyType(3);
			}
		}else{
			vEmptyView.setVisibility(View.VISIBLE);
			vEmptyView.setEmptyType(3);
		}
	}

	@Override
	protected void onNetFailure(Throwable t, int errorNo, String strMsg) {
		super.onNetFailure(t, errorNo, strMsg);
		if (vEmptyView != null) {
			vEmptyView.setEmptyType(2);
		}
	}
}
