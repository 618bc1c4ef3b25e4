/*
 * Holds a peer's chat row, which has only the shared time and content views and no resend button.
 */
package com.brasanix.discuz.module.msg.fragment.adapter.holder;

import android.view.View;

import com.brasanix.lowest.base.utils.MCResource;

/**
 * A peer's chat row (left).
 */
public class ChatRoomFragmentAdapterHolder1 extends BaseChatRoomFragmentAdapterHolder {

	public ChatRoomFragmentAdapterHolder1(View row, MCResource resource) {
		super(row, resource);
	}
}
