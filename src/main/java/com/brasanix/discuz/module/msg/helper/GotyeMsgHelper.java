package com.brasanix.discuz.module.msg.helper;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeDelegate;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeMessageType;
import com.gotye.api.GotyeUser;
import com.brasanix.discuz.android.db.MsgDBUtil;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.android.observer.ObserverHelper;
import com.brasanix.lowest.base.utils.MCResource;

/**
 * The private messages over Gotye IM: the signed-in forum user is the Gotye user of the same id. Every
 * message received or sent goes to the observers as onHaveNewGotyeMessage. A message's extra data is
 * "<receiver's name>,<sender's name>".
 */
public class GotyeMsgHelper {

	private static GotyeMsgHelper instance;

	private Context context;
	private GotyeAPI api;
	private MsgUserListModel talkModel;

	private GotyeMsgHelper(Context context) {
		// The application context is kept, not the caller's, so the singleton holds no activity.
		this.context = context.getApplicationContext();
		api = GotyeAPI.getInstance();
		// The listener is added only here, in the one constructor, so each message is dispatched
		// once however often getInstance is called.
		api.addListener(new GotyeDelegate() {
			@Override
			public void onReceiveMessage(GotyeMessage message) {
				dispatch(message);
			}

			@Override
			public void onSendMessage(int code, GotyeMessage message) {
				// Sent messages are dispatched whatever the code, failed sends included.
				dispatch(message);
			}
		});
	}

	/** one helper over the one Gotye client; it follows the application it is asked from */
	public static synchronized GotyeMsgHelper getInstance(Context context) {
		if (instance == null) {
			instance = new GotyeMsgHelper(context);
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	private long getUserId() {
		return SharedPreferencesDB.getInstance(context).getUserId();
	}

	private void dispatch(GotyeMessage message) {
		ObserverHelper.getInstance().getActivityObservable()
				.onHaveNewGotyeMessage(new MsgDBUtil.MsgDBModel(message, getUserId()));
	}

	/** logs the signed-in forum user in, unless Gotye has that user already; nobody signed in logs out */
	public void login() {
		long userId = getUserId();
		GotyeUser user = api.getLoginUser();
		// A user id of 0 means nobody is signed in.
		if (userId == 0) {
			api.logout();
		} else if (user == null || !user.getName().equals("" + userId)) {
			api.login("" + userId, null);
		}
	}

	/** the chat sessions, the latest first */
	public List<MsgUserListModel> getMsgUserList() {
		// Logging in first makes the sessions those of the signed-in user.
		login();
		List<MsgUserListModel> list = new ArrayList<MsgUserListModel>();
		for (GotyeUser peer : api.getSessionList()) {
			GotyeMessage last = api.getLastMessage(peer);
			// A session without any message is left out.
			if (last == null) {
				continue;
			}
			MsgUserListModel model = new MsgUserListModel();
			// Peer names are forum ids. A name that is not a number throws NumberFormatException.
			model.setToUserId(Long.parseLong(peer.getName()));
			// Extra data is "<receiver's name>,<sender's name>". If we sent the last message,
			// index 0 is the peer; if we received it, index 1 is. For example, "Ann,Bob" sent by
			// us gives Ann.
			String[] names = last.getExtraData() == null ? new String[0] : new String(last.getExtraData()).split(",", 2);
			int own = last.getSender().getName().equals("" + getUserId()) ? 0 : 1;
			// Without exactly two parts, the peer's id stands in as the name.
			model.setToUserName(names.length == 2 ? names[own] : peer.getName());
			model.setLastSummary(getSummary(last));
			// The date is multiplied by 1000, seconds to milliseconds.
			model.setLastDateline(last.getDate() * 1000);
			model.setUnreadCount(api.getUnreadMessageCount(peer));
			list.add(model);
		}
		return list;
	}

	private String getSummary(GotyeMessage message) {
		if (message.getType() == GotyeMessageType.GotyeMessageTypeImage) {
			return MCResource.getInstance(context).getString("mc_forum_pic_topic_list");
		} else if (message.getType() == GotyeMessageType.GotyeMessageTypeAudio) {
			return MCResource.getInstance(context).getString("mc_forum_posts_voice");
		}
		// Any other type shows its text.
		return message.getText();
	}

	/** the unread messages of all sessions */
	public int getUnreadCount() {
		int count = 0;
		// This goes through getMsgUserList, so it logs in too, and sessions without a last message
		// add nothing.
		for (MsgUserListModel model : getMsgUserList()) {
			count += model.getUnreadCount();
		}
		return count;
	}

	/** the history with the peer; more adds one page of older messages */
	public List<MsgDBUtil.MsgDBModel> getMsgList(MsgUserListModel model, boolean more) {
		login();
		return MsgDBUtil.toModels(api.getMessageList(new GotyeUser("" + model.getToUserId()), more), getUserId());
	}

	/** sends a "text" (content is the text) or an "image" (content is its local path) */
	public void sendMessagebyGotye(MsgUserListModel model, String fromUserId, String toUserId, String type,
			String content, boolean isBrocast) {
		GotyeUser sender = new GotyeUser(fromUserId);
		GotyeUser receiver = new GotyeUser(toUserId);
		// Any type other than "image" is sent as text.
		send(MsgDBUtil.TYPE_IMAGE.equals(type) ? GotyeMessage.createImageMessage(sender, receiver, content)
				: GotyeMessage.createTextMessage(sender, receiver, content), model);
	}

	private void send(GotyeMessage message, MsgUserListModel model) {
		// This is the layout getMsgUserList reads back: index 0 the receiver, index 1 the sender.
		String names = model.getToUserName() + "," + SharedPreferencesDB.getInstance(context).getNickName();
		message.putExtraData(names.getBytes());
		api.sendMessage(message);
	}

	/** starts a voice message to the peer; stopTalk sends it */
	public void sendTalkMessage(MsgUserListModel model) {
		// Kept for stopTalk, which needs it for the message's names.
		talkModel = model;
		api.startTalk(new GotyeUser("" + model.getToUserId()));
	}

	public void stopTalk() {
		GotyeMessage message = api.stopTalk();
		// When stopTalk yields no message, nothing is sent.
		if (message != null) {
			send(message, talkModel);
		}
	}

	public void markMessagesAsRead(GotyeUser user, boolean isTarget) {
		login();
		api.markMessagesAsRead(user, isTarget);
	}

	public void markOneMessagesAsRead(GotyeMessage message, boolean isTarget) {
		api.markOneMessageAsRead(message, isTarget);
	}

	public void deleteSession(GotyeUser user, boolean removeMessages) {
		api.deleteSession(user, removeMessages);
	}
}
