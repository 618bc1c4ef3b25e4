/*
 * Stand-in for the Rong IM client (io.rong.*, not served by any registry; its cloud can't be had).
 * Connect, join, quit and send work in-process: a chat room delivers each message to every client
 * joined to it (the sender too) and then calls the send callback. Tokens come from the replacement
 * server's loginRongYun; an empty token is refused, any other names the connection. Callbacks run on
 * the calling thread.
 */
package io.rong.imlib;

import android.content.Context;

import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

	/** room id -> the clients joined to it */
	private static final Map<String, List<RongIMClient>> rooms = new HashMap<String, List<RongIMClient>>();
	private static ConnectionStatusListener statusListener;
	private static int lastMessageId;

	private OnReceiveMessageListener receiveListener;

	/** the app key lives with the real SDK; here there is nothing to set up, repeats are harmless */
	public static void init(Context context) {
	}

	/** a fresh client per call; reports through the callback before returning */
	public static RongIMClient connect(String token, ConnectCallback callback) {
		RongIMClient client = new RongIMClient();
		if (token == null || token.length() == 0) {
			callback.onError(ConnectCallback.ErrorCode.TOKEN_INCORRECT);
			return client;
		}
		callback.onSuccess(token);
		ConnectionStatusListener listener = statusListener;
		if (listener != null) {
			listener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
		}
		return client;
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		statusListener = listener;
	}

	public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	public void joinChatRoom(String chatroomId, int defMessageCount, OperationCallback callback) {
		synchronized (rooms) {
			List<RongIMClient> members = rooms.get(chatroomId);
			if (members == null) {
				members = new ArrayList<RongIMClient>();
				rooms.put(chatroomId, members);
			}
			if (!members.contains(this)) {
				members.add(this);
			}
		}
		callback.onSuccess();
	}

	public void quitChatRoom(String chatroomId, OperationCallback callback) {
		boolean removed;
		synchronized (rooms) {
			List<RongIMClient> members = rooms.get(chatroomId);
			removed = members != null && members.remove(this);
		}
		if (removed) {
			callback.onSuccess();
		} else {
			callback.onError(OperationCallback.ErrorCode.NOT_IN_CHATROOM);
		}
	}

	public void sendMessage(ConversationType type, String targetId, TextMessage content, SendMessageCallback callback) {
		List<RongIMClient> members;
		int messageId;
		synchronized (rooms) {
			messageId = ++lastMessageId;
			List<RongIMClient> joined = rooms.get(targetId);
			members = joined == null ? null : new ArrayList<RongIMClient>(joined);
		}
		if (type != ConversationType.CHATROOM || members == null || !members.contains(this)) {
			callback.onError(messageId, SendMessageCallback.ErrorCode.NOT_IN_CHATROOM);
			return;
		}
		Message message = new Message(content, System.currentTimeMillis());
		for (RongIMClient member : members) {
			OnReceiveMessageListener listener = member.receiveListener;
			if (listener != null) {
				listener.onReceived(message, 0);
			}
		}
		callback.onSuccess(messageId);
	}

	public enum ConversationType {
		PRIVATE, CHATROOM
	}

	/** one message received in a conversation */
	public static class Message {
		private final TextMessage content;
		private final long sentTime;

		Message(TextMessage content, long sentTime) {
			this.content = content;
			this.sentTime = sentTime;
		}

		public TextMessage getContent() {
			return content;
		}

		public long getSentTime() {
			return sentTime;
		}
	}

	public interface ConnectCallback {
		enum ErrorCode {
			TOKEN_INCORRECT, UNKNOWN
		}

		void onSuccess(String userId);

		void onError(ErrorCode errorCode);
	}

	public interface OperationCallback {
		enum ErrorCode {
			NOT_IN_CHATROOM, UNKNOWN
		}

		void onSuccess();

		void onError(ErrorCode errorCode);
	}

	public interface SendMessageCallback {
		enum ErrorCode {
			NOT_IN_CHATROOM, UNKNOWN
		}

		void onSuccess(int messageId);

		void onProgress(int progress, int messageId);

		void onError(int messageId, ErrorCode errorCode);
	}

	public interface OnReceiveMessageListener {
		void onReceived(Message message, int left);
	}

	public interface ConnectionStatusListener {
		enum ConnectionStatus {
			CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, UNKNOWN
		}

		void onChanged(ConnectionStatus status);
	}
}
