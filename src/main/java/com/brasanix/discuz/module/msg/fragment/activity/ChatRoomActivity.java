package com.brasanix.discuz.module.msg.fragment.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brasanix.discuz.activity.PopComponentActivity;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.module.msg.fragment.ChatRoomFragmentNew2;
import com.brasanix.discuz.module.msg.helper.ChatRoomHelper;

/**
 * The chat with one peer (extra "msgUserListModel"); opened again for another peer, it switches to
 * that chat.
 */
public class ChatRoomActivity extends PopComponentActivity {

	@Override
	protected Fragment initContentFragment() {
		return new ChatRoomFragmentNew2();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra leaves the current chat as it is.
		MsgUserListModel model = (MsgUserListModel) intent.getSerializableExtra("msgUserListModel");
		// The chat switches only when a chat fragment has registered its delegate.
		if (model != null && ChatRoomHelper.getInstance().getChatRoomDelegate() != null) {
			ChatRoomHelper.getInstance().getChatRoomDelegate().resetChatRoom(model);
		}
	}

	/** the picture picker answers the activity: the chat's bar takes it */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passed on after super, so the chat bar sees every result.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
