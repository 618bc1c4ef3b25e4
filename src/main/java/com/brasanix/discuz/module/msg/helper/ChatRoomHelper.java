/*
 * Holds one app-wide chat room delegate, which other screens reach through a singleton built on
 * first use. The delegate stays null until something registers it, so callers check it before use,
 * as the chat adapter's resend does.
 */
package com.brasanix.discuz.module.msg.helper;

import com.brasanix.discuz.android.model.MsgContentModel;
import com.brasanix.discuz.android.model.MsgUserListModel;

/**
 * Reaches the open chat: resend a message, or switch it to another peer.
 */
public class ChatRoomHelper {

	private static ChatRoomHelper instance;

	/**
	 * Keeps whatever was last set here, including null.
	 */
	private ChatRoomDelegate chatRoomDelegate;

	public static synchronized ChatRoomHelper getInstance() {
		if (instance == null) {
			instance = new ChatRoomHelper();
		}
		return instance;
	}

	public ChatRoomDelegate getChatRoomDelegate() {
		return chatRoomDelegate;
	}

	public void setChatRoomDelegate(ChatRoomDelegate chatRoomDelegate) {
		this.chatRoomDelegate = chatRoomDelegate;
	}

	public interface ChatRoomDelegate {
		void sendMsgAgain(MsgContentModel msgContentModel, long toUserId, long toGtId, String toUserName, boolean isBrocast);

		void resetChatRoom(MsgUserListModel model);
	}
}
