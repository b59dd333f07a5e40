/*
 * Base for list adapters that keeps its rows in mList and calls notifyDataSetChanged after every
 * change, so subclasses only supply getView. setList adopts the caller's list object itself, so
 * later cleanData or addMoreData calls change that same list.
 */
package com.zenvelix.balltreasure.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，数据变化后刷新列表
 */
public abstract class XsCustomerBaseAdapter<T> extends BaseAdapter {
	protected Activity mContext;
	protected List<T> mList = new ArrayList<T>();

	public XsCustomerBaseAdapter(Activity context) {
		mContext = context;
	}

	public void cleanData() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void addMoreData(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
