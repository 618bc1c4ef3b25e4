/*
 * Lays out the message tab as three fixed badge rows above one row for each chat session.
 * Positions below FIXED_ROWS map to TITLES and TYPES, and every later position is offset into
 * datas. The fixed rows read their badge from the counts the base class keeps for each message
 * type, so a count stored by changeCount before a row is drawn still shows when the row appears.
 */
package com.brasanix.discuz.module.msg.fragment.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.SessionListFragmentAdapterHolder1;
import com.brasanix.discuz.module.msg.fragment.adapter.holder.SessionListFragmentAdapterHolder2;
import com.brasanix.lowest.base.utils.MCDateUtil;

/**
 * Rows 0-2: @ me, replies, new friends; then one row a chat session.
 */
public class SessionList1FragmentAdapter extends BaseSessionFragmentAdapter {

	/**
	 * TITLES and TYPES are parallel arrays: for example, index 1 is the replies row, whose badge
	 * type is 2.
	 */
	private static final String[] TITLES = { "mc_forum_at_me", "mc_forum_comment", "mc_forum_new_friend" };
	private static final int[] TYPES = { 1, 2, 4 };
	/**
	 * Example: with two sessions getCount returns 5, and position 4 shows datas[1].
	 */
	private static final int FIXED_ROWS = 3;

	public SessionList1FragmentAdapter(Context context, List<MsgUserListModel> datas, ConfigComponentModel componentModel) {
		super(context, datas, componentModel);
	}

	@Override
	public int getCount() {
		return FIXED_ROWS + datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position < FIXED_ROWS ? TITLES[position] : datas.get(position - FIXED_ROWS);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a fixed row and type 1 a session row, so each kind recycles only into its own
		// layout and holder.
		return position < FIXED_ROWS ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < FIXED_ROWS) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(resource.getLayoutId("msg_list1_fragment_item1"), parent, false);
				convertView.setTag(new SessionListFragmentAdapterHolder1(convertView, resource));
			}
			SessionListFragmentAdapterHolder1 holder = (SessionListFragmentAdapterHolder1) convertView.getTag();
			holder.getTitleText().setText(resource.getString(TITLES[position]));
			// counts.get returns 0 for a type that was never set, which hides the badge.
			showCount(holder.getCountText(), counts.get(TYPES[position]));
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource.getLayoutId("msg_list1_fragment_item2"), parent, false);
			convertView.setTag(new SessionListFragmentAdapterHolder2(convertView, resource));
		}
		SessionListFragmentAdapterHolder2 holder = (SessionListFragmentAdapterHolder2) convertView.getTag();
		// Subtracting FIXED_ROWS turns the list position into the session index, so position 3
		// shows the first session.
		MsgUserListModel model = datas.get(position - FIXED_ROWS);
		holder.getUserNameText().setText(model.getToUserName());
		holder.getContentText().setText(model.getLastSummary());
		holder.getTimeText().setText(MCDateUtil.getFormatTimeByWord(resource, model.getLastDateline(), "yyyy-MM-dd HH:mm"));
		showCount(holder.getUnreadText(), model.getUnreadCount());
		return convertView;
	}
}
