package com.brasanix.discuz.module.msg.fragment.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brasanix.lowest.base.utils.MCResource;

/**
 * A fixed row of the session list (@ me, replies, new friends): its title and badge.
 */
public class SessionListFragmentAdapterHolder1 {

	private TextView titleText;
	private TextView countText;

	/**
	 * Both ids must be in msg_list1_fragment_item1. The adapter sets the title and the badge on
	 * every bind.
	 */
	public SessionListFragmentAdapterHolder1(View row, MCResource resource) {
		titleText = (TextView) row.findViewById(resource.getViewId("msg_title_text"));
		countText = (TextView) row.findViewById(resource.getViewId("msg_count_text"));
	}

	public TextView getTitleText() {
		return titleText;
	}

	public TextView getCountText() {
		return countText;
	}
}
