/*
 * Template for list adapters backed by a List. Subclasses supply the row layout, a holder type and
 * the binding, and getView decides whether to inflate a new row or reuse a recycled one through
 * its tag. getItem returns null instead of throwing, so initViewsData can receive a null item.
 */
package com.pelmevex.vplus.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brasanix.lowest.base.utils.MCResource;

import java.util.List;

public abstract class BaseListAdapter<D, H> extends BaseAdapter{

	protected MCResource resource;
	protected Context context;
	protected LayoutInflater inflater;
	protected List<D> dataList;
	
	public BaseListAdapter(Context context, List<D> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
		resource = MCResource.getInstance(context.getApplicationContext());
		inflater = LayoutInflater.from(context);
	}

	
	protected abstract View inflatView(LayoutInflater inflater);
	
	protected abstract void initViews(View itemView, H holder);
	
	protected abstract H createHolder();
	
	protected abstract void initViewsData(View itemView, H holder, D dataItem, int position);
	
	@Override
	public int getCount() {
		// Throws if dataList is null; getItem guards against this but getCount does not.
		return dataList.size();
	}

	@Override
	public D getItem(int position) {
		// An out-of-range position, or a null list, gives null here instead of an exception.
		D dItem = null;
		try {
			 dItem = dataList.get(position);
		} catch (Exception e) {}
		return dItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		H holder = null;
		// If isUsedHolder returns false, every call inflates a fresh row and discards convertView.
		if (convertView == null || !isUsedHolder()) {
			convertView = inflatView(inflater);
			holder = createHolder();
			initViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			// Relies on the recycled view carrying the holder that the branch above stored as its
			// tag.
			holder = (H)convertView.getTag();
		}
		initViewsData(convertView, holder, getItem(position), position);
		return convertView;
	}
	
	public List<D> getDataList() {
		return dataList;
	}

	/**
	 * Only swaps the reference and issues no notifyDataSetChanged.
	 */
	public void setDataList(List<D> dataList) {
		this.dataList = dataList;
	}

	public boolean isUsedHolder(){
		return true;
	}
	
}
