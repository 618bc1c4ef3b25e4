package com.brasanix.discuz.module.msg.fragment.adapter;

import java.util.List;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.SessionListFragmentAdapterHolder1;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.SessionListFragmentAdapterHolder2;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * The message tab's list: its chat sessions, and the badge counts of its fixed rows by message type
 * (1 @ me, 2 replies, 4 new friends).
 */
public abstract class BaseSessionFragmentAdapter extends BaseAdapter {

	protected Context context;
	protected MCResource resource;
	protected List<MsgUserListModel> datas;
	/**
	 * Badge counts by message type. A type never put reads as 0, so its badge stays hidden.
	 */
	protected SparseIntArray counts = new SparseIntArray();

	public BaseSessionFragmentAdapter(Context context, List<MsgUserListModel> datas, ConfigComponentModel componentModel) {
		this.context = context;
		this.resource = MCResource.getInstance(context);
		this.datas = datas;
	}

	public void setDatas(List<MsgUserListModel> datas) {
		this.datas = datas;
	}

	/** keeps the count of the type and shows it on the rows given */
	public void changeCount(int msgType, int msgNum, SessionListFragmentAdapterHolder1 holder1,
			SessionListFragmentAdapterHolder2 holder2) {
		// The count is kept even when no row is given, so a fixed row bound later still shows it.
		counts.put(msgType, msgNum);
		if (holder1 != null) {
			showCount(holder1.getCountText(), msgNum);
		}
		if (holder2 != null) {
			showCount(holder2.getUnreadText(), msgNum);
		}
	}

	/** a badge shows only a count above 0 */
	protected void showCount(TextView badge, int num) {
		badge.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
		badge.setText(String.valueOf(num));
	}

	/**
	 * Positions serve as ids, so an id names a row's place, not a session.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
