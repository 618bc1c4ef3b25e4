package com.brasanix.discuz.module.msg.fragment.adapter.holder;

import android.view.View;
import android.widget.Button;

import com.brasanix.lowest.base.utils.MCResource;

/**
 * An own chat row (right), with the resend button of a failed message.
 */
public class ChatRoomFragmentAdapterHolder2 extends BaseChatRoomFragmentAdapterHolder {

	private Button failBtn;

	public ChatRoomFragmentAdapterHolder2(View row, MCResource resource) {
		super(row, resource);
		// Looked up only here, so only chat_room_my_view needs chat_fail_btn.
		failBtn = (Button) row.findViewById(resource.getViewId("chat_fail_btn"));
	}

	public Button getFailBtn() {
		return failBtn;
	}
}
