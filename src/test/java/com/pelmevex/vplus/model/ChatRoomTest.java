/*
 * Tests the live room's chat through MCChatRoomUtil. A member binds, waits for the Rong token to
 * be stored, calls init and then joins room 1011. The shared listener records each delivery as one
 * line in heard. otherMember joins the same room as a second RongIMClient and records what it
 * receives in other. The tests check the three deliveries on joining, then sending, filtering by
 * forum key, quitting, joining before the token arrives, and a stale token.
 */
package com.pelmevex.vplus.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.model.model.ChatUsersCollectionModel;
import com.pelmevex.vplus.model.model.VideoDetailModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoDetailTask;
import com.pelmevex.vplus.model.task.VideoQueryRoomUsersTask;
import com.pelmevex.vplus.utils.MCChatRoomUtil;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/** the live room's chat: init, join, send and quit, against the server and the Rong stand-in */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest extends VplusTestBase {

	/** what the room delivered to the app's listener, in order */
	private final List<String> heard = new ArrayList<String>();
	/** what another member of the room received */
	private final List<String> other = new ArrayList<String>();

	/**
	 * Turns each kind of callback into one line of text, so tests can compare deliveries as plain
	 * strings in order.
	 */
	private final MCChatRoomUtil.OnReceiveMessageListener listener = new MCChatRoomUtil.OnReceiveMessageListener() {
		public void onReceived(ChatMessageModel message) {
			heard.add(message.command + " " + message.name + " " + message.content);
		}

		public void onReceived(BaseResult<ChatUsersCollectionModel> result) {
			heard.add("online " + result.result.onlineNumber + " praise " + result.result.praiseNumber);
		}

		public void onReceived(List<ChatUserModel> users, MCChatRoomUtil.ChatUserListType type) {
			// Each line is the list type's name followed by every user's name.
			String names = type.toString();
			for (ChatUserModel user : users) {
				names += " " + user.name;
			}
			heard.add(names);
		}

		public void onSendError(RongIMClient.SendMessageCallback.ErrorCode errorCode) {
			heard.add("error " + errorCode);
		}
	};

	/**
	 * Up to 300 rounds, each moving the main looper clock on by 100 ms and sleeping 10 ms of real
	 * time. The failure message shows the list.
	 */
	private void waitFor(List<String> list, int size) throws Exception {
		for (int i = 0; i < 300 && list.size() < size; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(list.toString(), list.size() >= size);
	}

	/** another member of the room, as a second Rong client */
	private RongIMClient otherMember(long room) {
		// Connects with a fixed token. Both connect results are ignored.
		RongIMClient client = RongIMClient.connect("rong-other", new RongIMClient.ConnectCallback() {
			public void onSuccess(String userId) {
			}

			public void onError(ErrorCode errorCode) {
			}
		});
		// Keeps the raw content text of each message, so tests can look for JSON fields in it.
		client.setOnReceiveMessageListener((message, left) -> other.add(message.getContent().getContent()));
		// The room id is passed as a string.
		client.joinChatRoom("" + room, 1, new RongIMClient.OperationCallback() {
			public void onSuccess() {
			}

			public void onError(ErrorCode errorCode) {
			}
		});
		return client;
	}

	private int online(long room) throws Exception {
		RequestVideo request = new RequestVideo();
		request.chatroomId = room;
		Answer<BaseResult<ChatUsersCollectionModel>> answer = new Answer<BaseResult<ChatUsersCollectionModel>>();
		new VideoQueryRoomUsersTask(context, answer).execute(request);
		// await gives the result the task delivered. onlineNumber counts the members the server
		// holds for the room.
		return answer.await().result.onlineNumber;
	}

	/** binds the forum user (which fetches the Rong token), then joins room 1011 */
	private MCChatRoomUtil join(String forumUserId, String nickname) throws Exception {
		bind(forumUserId, nickname);
		MCChatRoomUtil room = MCChatRoomUtil.getInstance();
		// Joining needs the Rong token that bind fetches, so this waits, up to 300 rounds, for it
		// to be stored.
		for (int i = 0; i < 300 && VPShareDb.getInstance(context).getString("rong_token").isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		room.init(context, false);
		room.joinChatRoom(1011, listener);
		// Joining brings three deliveries: the room counts, the INIT user list, and this user's
		// own JOIN.
		waitFor(heard, 3);
		return room;
	}

	@Test
	public void joinSendAndQuitTheRoom() throws Exception {
		otherMember(1011);
		MCChatRoomUtil room = join("701", "聊天者");
		// the room's three members and its praise; the list leaves out the member of another forum
		assertTrue(heard.get(0), heard.get(0).matches("online 3 praise \\d+"));
		assertEquals("INIT 丽丽 聊天者", heard.get(1));
		assertEquals("JOIN 聊天者", heard.get(2));
		// The other member sees the join as JSON with command JOIN.
		assertTrue(other.get(0), other.get(0).contains("\"command\":\"JOIN\""));

		room.sendMessageContent(1011, "大家好", 0);
		waitFor(heard, 4);
		assertEquals("MESSAGE 聊天者 大家好", heard.get(3));
		// What the other member receives carries this forum's key as well as the text.
		assertTrue(other.get(1), other.get(1).contains("大家好") && other.get(1).contains(FORUM_KEY));

		room.exitChatRoom(1011);
		waitFor(other, 3);
		// The third thing the other member receives is this user's EXIT.
		assertTrue(other.get(2).contains("\"command\":\"EXIT\""));
		// Polls up to 100 times because the server's count may lag behind the exit. It then
		// expects the third member to be gone.
		for (int i = 0; i < 100 && online(1011) != 2; i++) {
			Thread.sleep(20);
		}
		assertEquals(2, online(1011));
	}

	@Test
	public void messagesOfOtherForumsAreDropped() throws Exception {
		RongIMClient member = otherMember(1011);
		MCChatRoomUtil room = join("711", "本论坛");
		// One message with a foreign forum key and one with this forum's key. Only the second
		// should reach the listener.
		String[] forums = { "other", FORUM_KEY };
		for (String forum : forums) {
			ChatMessageModel message = new ChatMessageModel();
			message.command = ChatMessageModel.MessageCommand.MESSAGE;
			message.userId = 2;
			message.name = "丽丽";
			message.content = "来自 " + forum;
			message.forumKey = forum;
			// The message is sent as the Gson JSON of a ChatMessageModel, which is what the room
			// parses.
			member.sendMessage(RongIMClient.ConversationType.CHATROOM, "1011",
					TextMessage.obtain(new com.google.gson.Gson().toJson(message)), new RongIMClient.SendMessageCallback() {
						public void onSuccess(int messageId) {
						}

						public void onProgress(int progress, int messageId) {
						}

						public void onError(int messageId, ErrorCode errorCode) {
						}
					});
		}
		// After the three join entries plus one message, one more second of looper time lets a
		// late foreign message show up as a fifth entry.
		waitFor(heard, 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("MESSAGE 丽丽 来自 " + FORUM_KEY, heard.get(3));
		assertEquals(4, heard.size());
		room.exitChatRoom(1011);
	}

	@Test
	public void aJoinBeforeTheTokenEntersOnceItComes() throws Exception {
		// No wait for the token here: the join is called at once and must still go through once
		// the token is stored.
		bind("721", "等令牌");
		MCChatRoomUtil room = MCChatRoomUtil.getInstance();
		room.init(context, false);
		room.joinChatRoom(1011, listener);
		waitFor(heard, 3);
		assertEquals("JOIN 等令牌", heard.get(2));
		room.exitChatRoom(1011);
	}

	@Test
	public void unknownTokenGetsLoginExpired() throws Exception {
		// A token the server does not know: the call gives rs 0 and the expected error code, not a
		// result.
		VPShareDb.getInstance(context).putString("token", "stale");
		RequestVideo request = new RequestVideo();
		request.videoId = 11;
		Answer<BaseResult<VideoDetailModel>> answer = new Answer<BaseResult<VideoDetailModel>>();
		new VideoDetailTask(context, answer).execute(request);
		assertEquals(0, answer.await().rs);
		assertEquals("02000101", answer.result.errorCode);
	}
}
