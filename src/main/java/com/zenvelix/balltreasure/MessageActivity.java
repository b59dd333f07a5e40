/*
 * Shows the notices of the user stored under logid in a paged pull-to-refresh list, and lets the
 * user open, delete or mark them all read. settingInfo reads the user id and read ids from sp, and
 * initCustomView wires refresh, load-more and the empty view. initCustomData then builds the swipe
 * listener, the shared callback and the adapter, and requests page 1. Each list answer lands in
 * onNetSuccess or onNetFailure, which use mCurPage to tell a refresh from a load-more and advance
 * it only after a non-empty page. A tap opens MessageDetailsActivty, a half swipe asks before
 * deleting, and the mark-all-read button merges every loaded id into readMsgIds.
 */
package com.zenvelix.balltreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelix.balltreasure.adapter.MessageAdapter;
import com.zenvelix.balltreasure.bean.MessageBean;
import com.zenvelix.balltreasure.service.CommonService;
import com.zenvelix.balltreasure.service.MessageService;
import com.zenvelix.balltreasure.util.ConstantUtil;
import com.zenvelix.balltreasure.util.ListViewSwipeGesture;
import com.zenvelix.balltreasure.util.ToastUtil;
import com.zenvelix.balltreasure.widget.XsDialog;
import com.zenvelix.balltreasure.widget.XsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Pull-to-refresh list whose header views shift adapter positions, which is why row lookups
	 * subtract getHeaderViewsCount.
	 */
	private XsListView mListLv;

	private MessageAdapter mAdapter;

	/**
	 * Holds only the rows of the latest answer; the adapter keeps the accumulated list.
	 */
	private List<MessageBean> messageList;

	/**
	 * Shared request parameters; getMessageList writes into whatever object this holds, including
	 * the one deleteMessage replaces it with.
	 */
	private AjaxParams params;

	/**
	 * Set as the list's touch listener; it reports taps and half swipes to swipeListener.
	 */
	private ListViewSwipeGesture touchListener;

	// 页数
	private int mCurPage = 1;

	/************ 上拉加载使用 ************/
	private int mTotalCount;

	/************ 下拉刷新使用 ************/
	private long mCacheTime = 0;

	/**
	 * Read ids as stored under readMsgIds: each id followed by a comma, e.g. "3,7,". Read again in
	 * showAllMessage, since the details screen adds ids meanwhile.
	 */
	private String msgIds;
	/**
	 * Value of logid, sent as userid with each list request.
	 */
	private String userId;
	private ImageView backIv;
	private TextView allTv;

	@Override
	protected void settingInfo() {
		titleName = "通知";
		supportBackPressed = true;
		supportFullScreen = true;
		userId = sp.getValue("logid", "");
		msgIds = sp.getValue("readMsgIds", "");
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_message);
		mListLv = (XsListView) findViewById(R.id.messageLv);
		backIv = (ImageView) contentLayout.findViewById(R.id.backIv);
		allTv = (TextView) contentLayout.findViewById(R.id.allTv);
		allTv.setOnClickListener(this);
		backIv.setOnClickListener(this);
		// Load-more starts enabled; onNetSuccess turns it off once the loaded count reaches the
		// server total.
		mListLv.setPullLoadEnable(true);
		mListLv.setXListViewListener(new XsListView.IXListViewListener() {

			@Override
			public void onRefresh(XsListView view) {
				// A refresh restarts at page 1, so onNetSuccess replaces the adapter contents
				// instead of appending.
				mCurPage = 1;
				mListLv.setPullLoadEnable(true);
				getMessageList();
			}

			@Override
			public void onLoadMore(XsListView view) {
				// Load-more reuses mCurPage, which onNetSuccess has already advanced past the last
				// page received.
				getMessageList();

			}
		});
		vEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the empty view retries from the first page.
				mCurPage = 1;
				getMessageList();
			}
		});
		// The empty view stays visible until a non-empty first page hides it.
		vEmptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIv:// 返回
			finish();
			break;
		case R.id.allTv:// 全部标记已读

			showAllMessage();

			break;
		default:
			break;
		}

	}

	// 全部标记已读
	private void showAllMessage() {

		msgIds = sp.getValue("readMsgIds", "");
		// Java's split drops trailing empty strings, so "3,7," yields just 3 and 7.
		String[] ids = msgIds.split(",");
		List<String> idList = new ArrayList<String>();
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				idList.add(ids[i]);
			}
			// Every loaded row's id is added once.
			if (mAdapter != null) {
				for (MessageBean bean : mAdapter.getList()) {
					if (!idList.contains(bean.getNoticeid())) {
						idList.add(bean.getNoticeid());
					}
				}
			}

			// Rebuilds the comma-terminated form, e.g. stored 3 and 7 plus loaded id 9 give
			// "3,7,9,".
			String saveId = "";
			for (String id : idList) {
				saveId += id + ",";
			}
			sp.setValue("readMsgIds", saveId);
		}
		if (mAdapter != null) {
			// Makes the adapter rebind its rows after the stored ids change.
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void initCustomData() {
		// swipeListener is a field initializer, so it already exists when this constructor
		// receives it.
		touchListener = new ListViewSwipeGesture(mListLv, swipeListener, this);
		touchListener.SwipeType = ListViewSwipeGesture.Double;

		mListLv.setOnTouchListener(touchListener);

		params = new AjaxParams();
		// Must run before getMessageList, which passes ajaxCallBack with the request.
		initAjaxCallBack();
		mAdapter = new MessageAdapter(mContext);
		mListLv.setAdapter(mAdapter);
		getMessageList();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds rows on return, e.g. after the details screen has added an id to readMsgIds.
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

	}

	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
		@Override
		public void OnClickListView(final int position) {
			if (mAdapter != null && mAdapter.getList() != null) {
				// The adapter index is the list position minus header rows, e.g. position 3 with
				// one header is item 2.
				MessageBean messageBean = mAdapter.getList().get(position - mListLv.getHeaderViewsCount());
				if (messageBean != null) {
					 Intent intent = new Intent(mContext,MessageDetailsActivty.class);
					 intent.putExtra("msgId", messageBean.getNoticeid());
					 startActivity(intent);
				}
			}
		}

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {

		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void HalfSwipeListView(final int position) {
			// Deletion waits for confirmation; the final position is captured and used inside
			// clickOk.
			final XsDialog dialog = new XsDialog(mContext, "提示", "确认要删除这条消息吗?", true, true, true);
			dialog.setBtnOklistener(new XsDialog.BtnOKListener() {

				@Override
				public void clickOk() {
					dialog.dismiss();
					if (mAdapter != null && mAdapter.getList() != null) {
						deleteMessage(mAdapter.getList().get(position - mListLv.getHeaderViewsCount()));
					}
				}
			});
			dialog.show();
		}

		@Override
		public void FullSwipeListView(int position) {
		}
	};

	/*************************************** 删除消息 **************************************/

	private void deleteMessage(final MessageBean bean) {
		// Replaces the shared params, so the next getMessageList call fills this new object.
		params = new AjaxParams();
		params.put("action", "Notice_deleteNotice");
		params.put("noticeid", bean.getNoticeid());
		// The answer goes to this anonymous callback rather than the shared ajaxCallBack, so
		// onNetSuccess never sees it.
		fh.postXsData(ConstantUtil.BASE_URL, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				getProgressDialog().show();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissDialog();
				Map<String, Object> map = CommonService.getCommonJson(t);
				if (map != null && map.size() > 0) {
					// A FAILCODE answer shows the server's message and leaves the list as is.
					if (Integer.parseInt(map.get("code").toString()) == ConstantUtil.Main.FAILCODE) {
						ToastUtil.showToast(mContext, map.get("message").toString(), false);
					} else {
						// The row is removed from every loaded page.
						if (mAdapter.getList().contains(bean)) {
							mAdapter.getList().remove(bean);
							mAdapter.notifyDataSetChanged();
							// The success message appears only if the bean was still in the list.
							ToastUtil.showToast(mContext, map.get("message").toString(), false);
						}
					}
				} else {
					ToastUtil.showToast(mContext, "操作失败,请重试!", false);
				}
				// Reached on every success path, so dismissView runs whatever the server answered;
				// onFailure does the same.
				touchListener.dismissView();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissDialog();
				ToastUtil.showToast(mContext, "操作失败,请重试!", false);
				touchListener.dismissView();
			}
		});
	}

	/************************************ 获取消息列表 **********************************/

	private void getMessageList() {
		// Each call sends the current mCurPage, e.g. after pages 1 and 2 have arrived it asks for
		// page 3.
		params.put("action", "Notice_findNotice");
		params.put("userid", userId);
		params.put("page", "" + mCurPage);
		params.put("rows", "" + ConstantUtil.SIZEVALUE);
		fh.postXsData(ConstantUtil.BASE_URL, params, ajaxCallBack);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onNetSuccess(String jsonStr) {
		super.onNetSuccess(jsonStr);
		// 获取当前系统最新时间戳记录刷新时间
		mCacheTime = System.currentTimeMillis();
		mListLv.setSuccRefreshTime(mCacheTime);
		// mCurPage is still the page just requested, so 1 means this answer ends a refresh.
		if (mCurPage == 1) {
			mListLv.stopRefresh();
		} else {
			mListLv.stopLoadMore();
		}
		Map<String, Object> map = MessageService.getMessageList(jsonStr);
		if (map != null && map.size() > 0) {
			if (Integer.parseInt(map.get("code").toString()) != ConstantUtil.Main.FAILCODE) {
				messageList = (List<MessageBean>) map.get("data");
				if (messageList != null && messageList.size() > 0) {
					// The server-side total is read only when the page has rows.
					mTotalCount = Integer.parseInt(map.get("total").toString());
					if (mCurPage == 1) {
						mAdapter.cleanData();
						mAdapter.setList(messageList);
					} else {
						mAdapter.addMoreData(messageList);
					}
					// An exact match ends paging, e.g. a total of 25 with 25 rows loaded disables
					// load-more; any other count keeps it on.
					if (mTotalCount == mAdapter.getList().size()) {
						mListLv.setPullLoadEnable(false);
					} else {
						mListLv.setPullLoadEnable(true);
					}
					// Advanced only after a non-empty page, so after an empty later page load-more
					// asks for the same page again.
					mCurPage++;
					vEmptyView.setVisibility(View.GONE);
					mListLv.setVisibility(View.VISIBLE);
				} else {
					// An empty later page changes nothing on screen; only an empty first page
					// shows the empty view and clears the rows.
					if (mCurPage == 1) {
						vEmptyView.setVisibility(View.VISIBLE);
						vEmptyView.setEmptyType(3);
						mAdapter.cleanData();
						mListLv.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				// A FAILCODE answer shows the empty view but keeps any rows already loaded.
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
		// 获取当前系统最新时间戳记录刷新时间
		mCacheTime = System.currentTimeMillis();
		mListLv.setSuccRefreshTime(mCacheTime);
		// Only a failed first page sets empty type 2; a failed load-more just stops the footer and
		// keeps mCurPage.
		if (mCurPage == 1) {
			mListLv.stopRefresh();
			if (vEmptyView != null) {
				vEmptyView.setEmptyType(2);
			}
		} else {
			mListLv.stopLoadMore();
		}

	}
}
