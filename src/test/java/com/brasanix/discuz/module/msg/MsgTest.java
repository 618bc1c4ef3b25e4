package com.brasanix.discuz.module.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.List;

import com.gotye.api.GotyeAPI;
import com.gotye.api.GotyeMessage;
import com.gotye.api.GotyeUser;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.MsgUserListModel;
import com.brasanix.discuz.module.msg.fragment.activity.ChatRoomActivity;
import com.brasanix.discuz.module.msg.fragment.activity.CommentListActivity;
import com.brasanix.discuz.module.msg.fragment.activity.MsgImagePreviewActivity;
import com.brasanix.discuz.module.msg.helper.GotyeService;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.discuz.android.user.helper.UserManageHelper;
import com.pelmevex.app130055.MainActivity;
import com.pelmevex.server.ReplacementServer;

/** the private messages against the Gotye stand-in: each test has its own users */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {

	/**
	 * The screen that view(), id() and rowText() look in; reassigned when a test moves to another
	 * activity.
	 */
	private Activity activity;

	/** signs the forum user in and returns a client of the peer, another device */
	static GotyeAPI signInWithPeer(long userId, String peerId) {
		// The null last argument means no permission settings, unlike the chat bar test.
		SharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication()).saveSession(userId, "我", "token", null,
				System.currentTimeMillis(), null);
		// A second client, logged in as peerId, acts as the other device.
		GotyeAPI peer = new GotyeAPI();
		peer.login(peerId, null);
		return peer;
	}

	static void send(GotyeAPI peer, long toUserId, String text) {
		GotyeMessage message = GotyeMessage.createTextMessage(peer.getLoginUser(), new GotyeUser("" + toUserId), text);
		// The extra carries names, comma separated. The session list shows "小红" plus the peer id
		// as the sender.
		message.putExtraData(("我,小红" + peer.getLoginUser().getName()).getBytes());
		peer.sendMessage(message);
		// Runs the delivery callbacks posted to the main looper before the caller asserts.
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
		// The adapter counts footers too. This leaves three fixed rows plus one session.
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

		// Item 0 of the long-press dialog deletes the session, leaving the three fixed rows.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
	}

	static Intent chatIntent(long peerId) {
		MsgUserListModel model = new MsgUserListModel();
		model.setToUserId(peerId);
		// The same name send() puts in the extra data, so titles match.
		model.setToUserName("小红" + peerId);
		return new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("msgUserListModel", model);
	}

	private void sendText(String text) {
		((EditText) view("bar_content_edit")).setText(text);
		view("bar_send_btn").performClick();
		// 300 ms of looper time lets the send callbacks land.
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	private static String lastText(GotyeAPI client, String peer) {
		List<GotyeMessage> list = client.getMessageList(new GotyeUser(peer), false);
		return list.get(list.size() - 1).getText();
	}

	private void touch(View v, int action) {
		// An event at (0, 0) with the given action and no modifier keys.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
	}

	@Test
	public void chatShowsHistoryLoadsOlderSendsTextPicturesVoiceAndResendsAFailure() throws Exception {
		GotyeAPI peer = signInWithPeer(201, "202");
		for (int i = 1; i <= 12; i++) {
			send(peer, 201, "m" + i);
		}
		ActivityController<ChatRoomActivity> chatRoom = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent(202)).setup();
		activity = chatRoom.get();
		ShadowLooper.idleMainLooper();
		PullToRefreshListView list = (PullToRefreshListView) view("chat_room_list_new");
		assertEquals("小红202", ((TextView) view("title_text")).getText().toString());
		// Twelve messages arrived, but the chat opens on the latest ten. Opening it also clears
		// the peer's unread count.
		assertEquals(10, list.getCount());
		assertEquals("m12", rowText(list, 9, "chat_content_text"));
		assertEquals(0, GotyeAPI.getInstance().getUnreadMessageCount(new GotyeUser("202")));

		list.setSelection(0);
		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(0, list.getFirstVisiblePosition());
		// setSelection reports no scroll state, so the idle state that loads the older page is
		// delivered directly. The two older messages go on top.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ShadowLooper.idleMainLooper();
		assertEquals(12, list.getCount());
		assertEquals("m1", rowText(list, 0, "chat_content_text"));

		sendText("你好");
		assertEquals(13, list.getCount());
		assertEquals("你好", lastText(peer, "201"));

		view("bar_pic_btn").performClick();
		File picture = File.createTempFile("pic", ".png");
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The picker's result is an empty temp file's uri; the image row appears with no further
		// step.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(14, list.getCount());
		assertEquals(View.VISIBLE, row(list, 13).findViewById(id("chat_content_img")).getVisibility());

		view("bar_voice_btn").performClick();
		// Pressing and releasing the record button sends a voice message.
		touch(view("bar_record_btn"), MotionEvent.ACTION_DOWN);
		touch(view("bar_record_btn"), MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper();
		assertEquals(15, list.getCount());
		assertEquals(View.VISIBLE, row(list, 14).findViewById(id("chat_content_audio")).getVisibility());

		// After logout the send fails and the row shows its resend button. Resending works in
		// place: the count stays 16 and the peer gets the text.
		GotyeAPI.getInstance().logout();
		view("bar_voice_btn").performClick();
		sendText("再试");
		assertEquals(16, list.getCount());
		assertEquals(View.VISIBLE, row(list, 15).findViewById(id("chat_fail_btn")).getVisibility());
		row(list, 15).findViewById(id("chat_fail_btn")).performClick();
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(16, list.getCount());
		assertEquals(View.GONE, row(list, 15).findViewById(id("chat_fail_btn")).getVisibility());
		assertEquals("再试", lastText(peer, "201"));

		// opened again for a peer with no messages, the chat switches to that peer, empty
		chatRoom.newIntent(chatIntent(209));
		ShadowLooper.idleMainLooper();
		assertEquals("小红209", ((TextView) view("title_text")).getText().toString());
		assertEquals(0, list.getCount());
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private View row(ListView list, int row) {
		return list.getAdapter().getView(row, null, list);
	}

	@Test
	public void arrivingMessageRefreshesChatAndListAndInTheBackgroundPostsANotification() {
		GotyeAPI peer = signInWithPeer(301, "302");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view("main_tab_msg").performClick();
		ShadowLooper.idleMainLooper();
		ListView sessions = (ListView) view("msg_list");
		Activity main = activity;
		activity = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent(302)).setup().get();
		ShadowLooper.idleMainLooper();
		ListView chat = (ListView) view("chat_room_list_new");
		// The chat with 302 is open, so its message lands there. 303's message only raises 303's
		// unread count.
		assertEquals(0, chat.getCount());
		send(peer, 301, "来了");
		assertEquals(1, chat.getCount());
		GotyeAPI other = new GotyeAPI();
		other.login("303", null);
		send(other, 301, "别人的消息");
		assertEquals(1, GotyeAPI.getInstance().getUnreadMessageCount(new GotyeUser("303")));
		// Three fixed rows plus sessions with 302 and 303.
		assertEquals(5, sessions.getAdapter().getCount() - sessions.getFooterViewsCount());

		Context app = RuntimeEnvironment.getApplication();
		// the app's start started the service
		Intent start = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(GotyeService.class.getName(), start.getComponent().getClassName());
		ServiceController<GotyeService> service = Robolectric.buildService(GotyeService.class, start).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		send(peer, 301, "在吗");
		// No notification while the app's process counts as in the foreground.
		assertEquals(0, shadowOf(notifications).size());
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		// Marking the process background makes the next message post a notification. Its text is
		// "name:text", and it opens the chat with that peer.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		send(peer, 301, "晚上好");
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals("小红302:晚上好", shadowOf(notification).getContentText().toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(302, ((MsgUserListModel) open.getSerializableExtra("msgUserListModel")).getToUserId());
		// a stopped service posts nothing
		service.destroy();
		// Cleared so the last size check sees only new notifications.
		notifications.cancelAll();
		send(peer, 301, "还在吗");
		assertEquals(0, shadowOf(notifications).size());
	}

	/**
	 * Up to 500 rounds of 20 ms real sleep, each running only main-looper tasks already due.
	 * Unlike the board tab test's helper, it doesn't advance looper time.
	 */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void fixedRowScreensListTheSignedInUsersItemsOrAskToSignIn() throws Exception {
		// This class has no @Before, so the server is started here.
		ReplacementServer.start();
		SharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication()).clearSession();
		// Signed out, the screen shows a toast asking the user to sign in.
		activity = Robolectric.buildActivity(CommentListActivity.class).setup().get();
		waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// Login runs on the test thread and returns once the session is stored; the next instance
		// then loads the replies.
		UserManageHelper.getInstance(activity).login("xiaoming", "123456");
		activity = Robolectric.buildActivity(CommentListActivity.class).setup().get();
		assertEquals("回复我的", ((TextView) view("title_text")).getText().toString());
		final ListView list = (ListView) ((android.view.ViewGroup) view("content_layout")).getChildAt(0);
		waitUntil(() -> list.getCount() == 2);
		assertEquals("管理员: 已经处理，谢谢反馈", list.getAdapter().getItem(0));
	}

	@Test
	public void chatPicturePreviewOpensAtItPagesDownloadsAndClosesOnATap() throws Exception {
		GotyeAPI peer = signInWithPeer(501, "502");
		for (int i = 0; i < 2; i++) {
			File picture = File.createTempFile("pic", ".png");
			// Each message carries a real PNG copied from the launcher icon. The path resolves
			// against the test's working folder.
			Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
			peer.sendMessage(GotyeMessage.createImageMessage(peer.getLoginUser(), new GotyeUser("501"), picture.getPath()));
		}
		ShadowLooper.idleMainLooper();
		activity = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent(502)).setup().get();
		ShadowLooper.idleMainLooper();
		ListView chat = (ListView) view("chat_room_list_new");
		row(chat, 1).findViewById(id("chat_content_box")).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(MsgImagePreviewActivity.class.getName(), open.getComponent().getClassName());
		activity = Robolectric.buildActivity(MsgImagePreviewActivity.class, open).setup().get();
		ShadowLooper.idleMainLooper();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view("mc_forum_imageviewer_pager");
		// The preview opens at the tapped picture, the second, and counts from 1.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/2", ((TextView) view("mc_forum_image_counts_text")).getText().toString());
		pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals("1/2", ((TextView) view("mc_forum_image_counts_text")).getText().toString());

		final String url = open.getStringExtra(MsgImagePreviewActivity.INTENT_CURRENT_URL);
		// Saving is tried only once the opened picture is in Image Loader's disk cache.
		waitUntil(() -> com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache().get(url) != null);
		pager.setCurrentItem(1);
		view("mc_forum_img_download").performClick();
		waitUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
		// Reset so the second wait needs a new toast: saving the same picture twice succeeds both
		// times.
		ShadowToast.reset();
		view("mc_forum_img_download").performClick();
		waitUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));

		View image = pager.getChildAt(0).findViewById(id("mc_forum_img_preview_image"));
		// A tap on the page image closes the preview.
		image.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chatBarFollowsTheForumsPermissionsAndBackClosesTheFacePanelFirst() {
		// These forum settings hide the voice, picture and @ buttons.
		SharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication()).saveSession(601, "我", "token", null,
				System.currentTimeMillis(), "{\"pmAudioLimit\":-1,\"pmAllowPostImage\":0,\"allowAt\":0}");
		activity = Robolectric.buildActivity(ChatRoomActivity.class, chatIntent(602)).setup().get();
		assertEquals(View.GONE, view("bar_voice_btn").getVisibility());
		assertEquals(View.GONE, view("bar_pic_btn").getVisibility());
		assertEquals(View.GONE, view("bar_at_btn").getVisibility());
		view("bar_face_btn").performClick();
		assertEquals(View.VISIBLE, view("bar_face_pager").getVisibility());
		// The first back only closes the face panel; the second finishes the screen.
		activity.onBackPressed();
		assertEquals(View.GONE, view("bar_face_pager").getVisibility());
		assertEquals(false, activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
