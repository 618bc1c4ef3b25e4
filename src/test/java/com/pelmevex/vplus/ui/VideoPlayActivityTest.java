/*
 * Opens VideoPlayActivity with a VideoListModel extra, as the live tab does, and then calls
 * surfaceCreated by hand with the surface view's holder. shown reads a named view's text, and the
 * expected strings end with a newline. Stream events come from CoreLib.streamEnded. The
 * broadcaster's room commands come from a second RongIMClient connection, set up by say. The tests
 * cover chat, follow, praise, share, report, the user card, private and ended shows, pushed
 * videos, and a login that has expired.
 */
package com.pelmevex.vplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.video.stream.CoreLib;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasanix.share.android.view.MCShareDialogNew;
import com.google.gson.Gson;
import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.server.ReplacementServer;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoCreateRoomTask;
import com.pelmevex.vplus.ui.activity.UserAdviceActivity;
import com.pelmevex.vplus.ui.activity.VideoPlayActivity;
import com.pelmevex.vplus.ui.dialog.UserInfoDialog;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/** watching a show, as the live tab opens it */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest extends AppTestBase {

	/**
	 * kept so that pushedVideosTakeThePlayersPlace can deliver new intents to the same activity
	 */
	private ActivityController<VideoPlayActivity> controller;
	private VideoPlayActivity activity;

	/** opens the video as the live tab's startPlayPage does, signed in and bound */
	private VideoPlayActivity open(long videoId) throws Exception {
		signInAndBind();
		VideoListModel model = new VideoListModel();
		model.videoId = videoId;
		controller = Robolectric.buildActivity(VideoPlayActivity.class,
				new Intent(context, VideoPlayActivity.class).putExtra("videoModel", model)).setup();
		activity = controller.get();
		// the surface callback is called by hand with the view's holder, which starts the player
		activity.surfaceCreated(((SurfaceView) view(activity, "surface")).getHolder());
		return activity;
	}

	private String shown(String name) {
		return text(view(activity, name));
	}

	@Test
	public void watchLiveChatFollowAndStreamStates() throws Exception {
		open(11);
		// the low-quality preview image being hidden marks the point where the stream is playing
		until(() -> shown("title_text").equals("夜市美食直播\n") && view(activity, "low_preview_img").getVisibility() == View.GONE);
		assertEquals("小王直播\n", shown("user_name_text"));
		assertEquals("北京\n", shown("address_text"));
		// the viewer count must be a positive number with no leading zero
		until(() -> shown("user_head_num_text").matches("[1-9]\\d*\n"));
		// chat: sent text shows, blank text only closes the box, over-long text is refused
		view(activity, "comment_btn").performClick();
		EditText edit = view(activity, "content_edit");
		edit.setText("大家好");
		// closing the edit box with text in it sends the message
		view(activity, "close_edit_btn").performClick();
		until(() -> shown("chat_list").contains("大家好"));
		edit.setText(new String(new char[101]).replace('\0', '长'));
		view(activity, "close_edit_btn").performClick();
		// the looper is idled so that the toast posted by the refusal is shown before it is read
		ShadowLooper.idleMainLooper();
		assertEquals("消息太长了", ShadowToast.getTextOfLatestToast());
		edit.setText("  ");
		view(activity, "close_edit_btn").performClick();
		// blank text sends nothing and only hides the comment box
		assertEquals(View.GONE, view(activity, "comment_layout").getVisibility());
		// chat menu: simple style is kept
		view(activity, "comment_btn").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(activity.getResources().getIdentifier("style1_btn", "id", activity.getPackageName())).performClick();
		// the chosen chat style is saved in VPShareDb under "chatStyle"
		assertEquals("SIMPLE", VPShareDb.getInstance(activity).getString("chatStyle"));
		// follow
		final String follow = shown("top_follow_btn");
		view(activity, "top_follow_btn").performClick();
		until(() -> shown("top_follow_btn").equals(follow.equals("已关注\n") ? "加关注\n" : "已关注\n"));
		// the broadcaster's stream: interrupted (retry), then closed and ended
		say(ChatMessageModel.MessageCommand.INTERRUPT);
		CoreLib.streamEnded("rtmp://127.0.0.1/live/11");
		until(() -> shown("error_text").equals("直播中断，正在重连\n"));
		// advances the clock two seconds so the queued reconnect runs and the interrupt view hides
		// again
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		until(() -> view(activity, "net_interrupt_view").getVisibility() == View.GONE);
		say(ChatMessageModel.MessageCommand.CLOSE);
		CoreLib.streamEnded("rtmp://127.0.0.1/live/11");
		until(() -> shown("error_text").equals("直播已结束\n"));
	}

	/** the broadcaster (vplus user 1) sends a command to the show's room */
	private void say(ChatMessageModel.MessageCommand command) {
		ChatMessageModel message = new ChatMessageModel();
		message.command = command;
		message.userId = 1;
		message.isRecord = 1;
		// each call opens a fresh connection, and its callbacks ignore every result, so only the
		// activity's reaction shows whether the command arrived
		Broadcaster callbacks = new Broadcaster();
		RongIMClient broadcaster = RongIMClient.connect("broadcaster", callbacks);
		broadcaster.joinChatRoom("1011", 1, callbacks);
		broadcaster.sendMessage(RongIMClient.ConversationType.CHATROOM, "1011",
				TextMessage.obtain(new Gson().toJson(message)), callbacks);
	}

	/**
	 * one object serves as all three callback types, and every callback does nothing
	 */
	static class Broadcaster implements RongIMClient.ConnectCallback, RongIMClient.OperationCallback,
			RongIMClient.SendMessageCallback {
		public void onSuccess(String userId) {
		}

		public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
		}

		public void onSuccess() {
		}

		public void onError(RongIMClient.OperationCallback.ErrorCode errorCode) {
		}

		public void onSuccess(int messageId) {
		}

		public void onProgress(int progress, int messageId) {
		}

		public void onError(int messageId, RongIMClient.SendMessageCallback.ErrorCode errorCode) {
		}
	}

	@Test
	public void praiseShareReportAndUserCard() throws Exception {
		open(11);
		until(() -> shown("title_text").equals("夜市美食直播\n"));
		ViewGroup praise = view(activity, "praise_layout");
		View heart = ((ViewGroup) praise.getChildAt(0)).getChildAt(0);
		// more taps than the hearts shown at once: each is sent
		for (int i = 0; i < 55; i++) {
			heart.performClick();
		}
		// advances ten seconds so that the praises still waiting to be sent go out
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// all 55 taps arrive as num 55 in the last addPraise request
		until(() -> "55".equals(lastRequest("/vplus/api/video/addPraise")));
		view(activity, "bottom_share_btn").performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MCShareDialogNew);
		view(activity, "bottom_report_btn").performClick();
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserAdviceActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("REPORT", report.getStringExtra("type"));
		// the report screen gets the broadcaster's user id, 1
		assertEquals(1, report.getLongExtra("userId", 0));
		view(activity, "head_img").performClick();
		final UserInfoDialog card = (UserInfoDialog) ShadowDialog.getLatestDialog();
		// waits for the user's profile text to load into the card
		until(() -> text(card.getWindow().getDecorView()).contains("每晚八点直播"));
		final TextView follow = card.findViewById(activity.getResources().getIdentifier("follow_btn", "id", activity.getPackageName()));
		final String before = follow.getText().toString();
		follow.performClick();
		until(() -> !follow.getText().toString().equals(before));
		card.findViewById(activity.getResources().getIdentifier("report_btn", "id", activity.getPackageName())).performClick();
		// reporting from the card passes show 11's id
		assertEquals(11, shadowOf(activity).getNextStartedActivity().getLongExtra("videoId", 0));
		card.findViewById(activity.getResources().getIdentifier("at_btn", "id", activity.getPackageName())).performClick();
		// the at button fills the chat box with "@", the broadcaster's name and a space
		until(() -> ((EditText) view(activity, "content_edit")).getText().toString().equals("@小王直播 "));
	}

	/**
	 * scans the whole server log and keeps num from the last request to that path; returns null if
	 * there is no such request
	 */
	private String lastRequest(String path) throws Exception {
		String num = null;
		for (ReplacementServer.Request request : ReplacementServer.start().log) {
			num = request.path.equals(path) ? request.get("num") : num;
		}
		return num;
	}

	@Test
	public void privateShowIsNotShared() throws Exception {
		signInAndBind();
		// a one-element array lets the anonymous delegate hand the new room's id back to the test
		final long[] videoId = { 0 };
		RequestVideo room = new RequestVideo();
		room.title = "私密小聚";
		// "2" is the value for a private room that these tests rely on
		room.pirvacyList = "2";
		new VideoCreateRoomTask(context, new TaskDelegate<BaseResult<VideoModel>>() {
			public void onPostExecute(BaseResult<VideoModel> result) {
				videoId[0] = result.result.videoId;
			}
		}).execute(room);
		until(() -> videoId[0] != 0);
		open(videoId[0]);
		until(() -> shown("title_text").equals("私密小聚\n"));
		view(activity, "bottom_share_btn").performClick();
		ShadowLooper.idleMainLooper();
		// the toast is read after idling, once the refusal has been posted
		assertEquals("私密直播不能分享", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void endedVideoShowsPicturesAndDate() throws Exception {
		open(12);
		// the icon layout may not exist yet, so it is checked for null before its two pictures are
		// counted
		until(() -> view(activity, "icon_list_layout") != null && ((ViewGroup) ((ViewGroup) view(activity, "icon_list_layout")).getChildAt(0)).getChildCount() == 2);
		// the date has the form four-digit year-month-day hour:minute
		assertTrue(shown("icon_date_text").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n"));
		// an ended show has no comment button
		assertEquals(View.GONE, view(activity, "comment_btn").getVisibility());
	}

	@Test
	public void pushedVideosTakeThePlayersPlace() throws Exception {
		open(11);
		until(() -> shown("title_text").equals("夜市美食直播\n") && view(activity, "low_preview_img").getVisibility() == View.GONE);
		// the stream stops (a retry is queued), then an ended video is pushed, twice
		CoreLib.streamEnded("rtmp://127.0.0.1/live/11");
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 2; i++) {
			// the same ended show, 12, is pushed twice through newIntent, and each push waits for
			// its loading dialog to close
			controller.newIntent(new Intent(context, VideoPlayActivity.class).putExtra("videoId", 12L));
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			until(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		// two pictures, not four, means the second push replaced the first show's pictures instead
		// of adding to them
		assertEquals(2, ((ViewGroup) ((ViewGroup) view(activity, "icon_list_layout")).getChildAt(0)).getChildCount());
		activity.surfaceDestroyed(((SurfaceView) view(activity, "surface")).getHolder());
		// destroying the surface must release the wake lock taken for playback
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void expiredLoginRebindsAndRetries() throws Exception {
		open(11);
		until(() -> shown("title_text").equals("夜市美食直播\n"));
		// puts an expired token in place and rebuilds the activity from the same intent
		VPShareDb.getInstance(context).putString("token", "expired");
		activity.surfaceDestroyed(((SurfaceView) view(activity, "surface")).getHolder());
		activity = Robolectric.buildActivity(VideoPlayActivity.class, activity.getIntent()).setup().get();
		activity.surfaceCreated(((SurfaceView) view(activity, "surface")).getHolder());
		// the page loads again only once the token has been replaced, which shows it bound again
		// and retried
		until(() -> shown("title_text").equals("夜市美食直播\n") && !"expired".equals(VPShareDb.getInstance(context).getString("token")));
		assertTrue(DbUserUtils.getUserInfo(context).userId != 0);
	}
}
