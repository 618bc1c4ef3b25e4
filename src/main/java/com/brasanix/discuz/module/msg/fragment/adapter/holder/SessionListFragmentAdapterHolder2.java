/*
 * Caches the four text views of a chat session row, looking each up by name once per inflated row
 * so that recycled rows skip the search.
 */
package com.brasanix.discuz.module.msg.fragment.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.brasanix.lowest.base.utils.MCResource;

/**
 * A chat session row: the peer, the last message, its time and the unread badge.
 */
public class SessionListFragmentAdapterHolder2 {

	private TextView userNameText;
	private TextView contentText;
	private TextView timeText;
	/**
	 * This is the unread badge. The session list shows it only for a count above 0, both when
	 * binding and through changeCount.
	 */
	private TextView unreadText;

	public SessionListFragmentAdapterHolder2(View row, MCResource resource) {
		userNameText = (TextView) row.findViewById(resource.getViewId("msg_user_name_text"));
		contentText = (TextView) row.findViewById(resource.getViewId("msg_content_text"));
		timeText = (TextView) row.findViewById(resource.getViewId("msg_time_text"));
		unreadText = (TextView) row.findViewById(resource.getViewId("msg_unread_text"));
	}

	public TextView getUserNameText() {
		return userNameText;
	}

	public TextView getContentText() {
		return contentText;
	}

	public TextView getTimeText() {
		return timeText;
	}

	public TextView getUnreadText() {
		return unreadText;
	}
}
