/*
 * Resolves each row's layout and view ids by resource name through MCResource, so subclasses name
 * resources rather than passing ids. A null list counts as empty. setDatas only swaps the
 * reference and does not call notifyDataSetChanged, so callers must notify the adapter themselves
 * after changing or replacing the list.
 */
package com.brasanix.discuz.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brasanix.lowest.base.utils.MCResource;

import java.util.List;

/**
 * List adapter over a list it keeps by reference: each row is the layout getLayoutName() with a
 * holder from instanceHolder(), filled by initViews once and initViewDatas on every bind.
 */
public abstract class BaseListAdatper<Data, Holder> extends BaseAdapter {

	protected Context context;

	protected MCResource resource;

	protected List<Data> datas;

	public BaseListAdatper(Context context, List<Data> datas) {
		this.context = context;
		this.resource = MCResource.getInstance(context);
		this.datas = datas;
	}

	public void setDatas(List<Data> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view never asks getItem for a position.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Data getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource.getLayoutId(getLayoutName()), parent, false);
			holder = instanceHolder();
			initViews(convertView, holder);
			// The holder is stored as the row's tag so that a recycled row skips inflation and
			// view lookup. The unchecked cast below relies on every row having been created in
			// this branch.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		initViewDatas(holder, getItem(position), position);
		return convertView;
	}

	protected View findViewByName(View parent, String idName) {
		// Takes the view id's resource name, e.g. "title_text", and looks it up through MCResource
		// before the search.
		return parent.findViewById(resource.getViewId(idName));
	}

	protected abstract String getLayoutName();

	protected abstract Holder instanceHolder();

	protected abstract void initViews(View convertView, Holder holder);

	protected abstract void initViewDatas(Holder holder, Data data, int position);
}
