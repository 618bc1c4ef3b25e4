package com.brasanix.discuz.module.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.module.msg.fragment.activity.ChatRoomActivity;
import com.brasanix.discuz.module.msg.fragment.activity.CommentListActivity;
import com.pelmevex.app130055.MainActivity;

/** the private messages against the Gotye stand-in: each test has its own users */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

	private Activity activity;

	/** signs the forum user in and returns a client of the peer, another device */
	static GotyeAPI signInWithPeer(long userId, String peerId) {
		SharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication()).saveSession(userId, "我", "token", null,
				System.currentTimeMillis(), null);
		GotyeAPI peer = new GotyeAPI();
		peer.login(peerId, null);
		return peer;
	}

	static void send(GotyeAPI peer, long toUserId, String text) {
		GotyeMessage message = GotyeMessage.createTextMessage(peer.getLoginUser(), new GotyeUser("" + toUserId), text);
		message.putExtraData(("我,小红" + peer.getLoginUser().getName()).getBytes());
		peer.sendMessage(message);
		ShadowLooper.idleMainLooper();
	}

	private View view(String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private String rowText(ListView list, int row, String name) {
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()))).getText().toString();
	}

	@Test
	public void messagesTabShowsFixedRowsAndSessionsOpensThemAndDeletesOnLongPress() {
		GotyeAPI peer = signInWithPeer(101, "102");
		send(peer, 101, "你好");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view("main_tab_msg").performClick();
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) view("msg_list");
		assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("提到我的", rowText(list, 0, "msg_title_text"));
		assertEquals("新的好友", rowText(list, 2, "msg_title_text"));
		assertEquals("小红102", rowText(list, 3, "msg_user_name_text"));
		assertEquals("你好", rowText(list, 3, "msg_content_text"));
		assertEquals("1", rowText(list, 3, "msg_unread_text"));

		list.performItemClick(null, 1, 1);
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		list.performItemClick(null, 3, 3);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(102, ((MsgUserListModel) chat.getSerializableExtra("msgUserListModel")).getToUserId());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
	}
}
