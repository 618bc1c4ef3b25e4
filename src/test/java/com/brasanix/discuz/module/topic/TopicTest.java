/*
 * Robolectric tests of the forum's topic screens against ReplacementServer and TopicRoutes' data.
 * They check both what the screens show and what the server stored in TopicRoutes.topics,
 * TopicRoutes.favorites and ShareRoutes.shareLog. setUp starts each test signed out, with no draft
 * under key 1 and a bare host activity. openBoard opens board 2's topic list from that host, and
 * next turns each started intent into a running screen. The other helpers find views by resource
 * id name in activities, dialogs or rows, and waitFor polls while running the main looper.
 */
package com.brasanix.discuz.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.activity.LoginActivity;
import com.brasanix.discuz.activity.TopicDetailActivity;
import com.brasanix.discuz.activity.TopicListActivity;
import com.brasanix.discuz.activity.UserHomeActivity;
import com.brasanix.discuz.activity.WebViewFragmentActivity;
import com.brasanix.discuz.activity.view.MCPopupListView;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.ConfigComponentModel;
import com.brasanix.discuz.android.model.TopicDraftModel;
import com.brasanix.discuz.android.service.impl.PostsServiceImpl;
import com.brasanix.discuz.android.user.helper.UserManageHelper;
import com.brasanix.discuz.base.dispatch.ActivityDispatchHelper;
import com.brasanix.discuz.base.helper.DraftHelper;
import com.brasanix.discuz.module.publish.fragment.activity.PublishTopicActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelmevex.server.ReplacementServer;
import com.pelmevex.server.ShareRoutes;
import com.pelmevex.server.TopicRoutes;

/**
 * Topics through the app's screens against the replacement server: a board's topic list,
 * praise, reply, the topic menu, user home, links and publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

	/**
	 * A bare activity that serves as the context for sessions and drafts and starts the first
	 * screen.
	 */
	private Activity host;

	@Before
	public void setUp() throws Exception {
		ReplacementServer.start();
		// Loads TopicRoutes' data, which serverTopic and the server-side asserts read.
		TopicRoutes.load();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Each test starts signed out; signIn logs in where a test needs it.
		SharedPreferencesDB.getInstance(host).clearSession();
		// Stores null as draft 1, so the publish test meets only the draft it saves itself.
		DraftHelper.saveDraft(host, 1, null);
	}

	/**
	 * Checks up to 200 times, each after a 20 ms real sleep and 20 ms of main looper time; the
	 * final assert fails the test if done is still false.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.call());
	}

	void signIn(String name, String password) throws Exception {
		// login runs on the test thread and must answer rs 1.
		assertEquals(1, UserManageHelper.getInstance(host).login(name, password).getRs());
	}

	/** the screen the activity asked to start, started */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes, and so removes, the next started intent; a later call sees the intent after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the new screen through create, start and resume with that intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static View view(Object parent, String name) {
		// Activities and dialogs are searched from their window's decor view; any other parent
		// must be a View.
		View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView()
				: parent instanceof Dialog ? ((Dialog) parent).getWindow().getDecorView() : (View) parent;
		return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
	}

	static String text(Object parent, String name) {
		return ((TextView) view(parent, name)).getText().toString();
	}

	/** clicks the clickable span over the given words of a text view */
	static void clickSpan(View textView, String words) {
		Spanned text = (Spanned) ((TextView) textView).getText();
		// Uses the first occurrence of words and the first ClickableSpan over it, so the words
		// must be in the text.
		int at = text.toString().indexOf(words);
		text.getSpans(at, at + words.length(), ClickableSpan.class)[0].onClick(textView);
	}

	/** board 2's topic list opened from the board, loaded */
	TopicListActivity openBoard() throws Exception {
		// Board 2 is built from JSON with only boardId and boardName set.
		BoardChild board = new com.google.gson.Gson().fromJson("{\"boardId\":2,\"boardName\":\"灌水闲聊\"}", BoardChild.class);
		ActivityDispatchHelper.startTopicListAtivity(host, board, new ConfigComponentModel(), false);
		final TopicListActivity list = next(host, TopicListActivity.class);
		// The list counts as loaded once it has an adapter.
		waitFor(() -> ((ListView) view(list, "topic_list")).getAdapter() != null);
		return list;
	}

	static View row(Activity list, int position) {
		ListView listView = (ListView) view(list, "topic_list");
		// Builds a new row view for the position with no convertView, so each call gives a
		// separate view.
		return listView.getAdapter().getView(position, null, listView);
	}

	static JsonObject serverTopic(long topicId) {
		// Linear search by topicId; gives null when no topic has that id.
		for (JsonElement t : TopicRoutes.topics) {
			if (t.getAsJsonObject().get("topicId").getAsLong() == topicId) {
				return t.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void topicListShowsRows() throws Exception {
		TopicListActivity list = openBoard();
		assertEquals("灌水闲聊", text(list, "topic_list_title"));
		// Row 0 is the board's announcement, and the topics follow it.
		assertEquals("版规：文明发帖", text(row(list, 0), "anno_title_text"));
		View row = row(list, 1);
		assertEquals("丽丽", text(row, "user_name_text"));
		assertEquals(View.VISIBLE, view(row, "user_gender_text").getVisibility());
		assertEquals("【周末去爬山[太阳]】有人一起吗[微笑]", text(row, "topic_title_text"));
		Spanned title = (Spanned) ((TextView) view(row, "topic_title_text")).getText();
		// The title's two face codes, [太阳] and [微笑], are drawn as image spans while the text keeps
		// the codes.
		assertEquals(2, title.getSpans(0, title.length(), ImageSpan.class).length);
		assertEquals(2, ((ViewGroup) view(row, "topic_moments_view")).getChildCount());
		assertFalse(text(row, "topic_time_text").isEmpty());
		// The praise line gives the count, then the names.
		assertEquals("  1  小明", text(row, "posts_praise_users_text"));
		assertEquals("丽丽 回复 小明: 好的[哈哈]\n小明: 算我一个[强]", text(row, "posts_reply_text"));
		View many = row(list, 2);
		// Row 2 shows six reply lines although the topic has seven replies, and offers all of them
		// through 全部回复(7).
		assertEquals(6, text(many, "posts_reply_text").split("\n").length);
		assertEquals("全部回复(7)", text(many, "posts_all_text"));
	}

	@Test
	public void praiseNeedsSignInAndChangesCountAndNames() throws Exception {
		TopicListActivity list = openBoard();
		view(row(list, 1), "topic_praise_btn").performClick();
		// While signed out, the praise tap starts LoginActivity instead.
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		signIn("admin", "admin123");
		// The list is reopened after signing in; row 1 is topic 3.
		list = openBoard();
		final View row = row(list, 1);
		view(row, "topic_praise_btn").performClick();
		waitFor(() -> view(row, "topic_praise_btn").isSelected());
		// The new praiser is counted and listed first, and the server's zanList starts with user
		// 1.
		assertEquals("  2  管理员,  小明", text(row, "posts_praise_users_text"));
		assertEquals(1, serverTopic(3).getAsJsonArray("zanList").get(0).getAsJsonObject().get("userId").getAsInt());
	}

	@Test
	public void refusedPraiseIsNotShownAsApplied() throws Exception {
		signIn("lili", "654321");
		TopicListActivity list = openBoard();
		final View row = row(list, 2);
		// the topic is praised from elsewhere meanwhile: the server refuses this praise
		assertEquals(1, new PostsServiceImpl(host).support(2, 0, "topic").getRs());
		final int served = ReplacementServer.start().log.size();
		view(row, "topic_praise_btn").performClick();
		// Waits for the praise request to reach the server, then 300 ms more plus an idle looper,
		// so its reply is handled before the checks.
		waitFor(() -> ReplacementServer.start().log.size() > served);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(view(row, "topic_praise_btn").isSelected());
		assertEquals(View.GONE, view(row, "posts_praise_users_text").getVisibility());
	}

	@Test
	public void replyAndQuoteThroughFastPublishDialog() throws Exception {
		signIn("xiaoming", "123456");
		TopicListActivity list = openBoard();
		final View row = row(list, 1);
		// a dismissed dialog keeps the draft
		view(row, "topic_reply_btn").performClick();
		// The reply dialog; the same instance opens again with its draft text kept.
		final Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) view(dialog, "reply_edit")).setText("草稿");
		dialog.dismiss();
		view(row, "topic_reply_btn").performClick();
		assertEquals("草稿", text(dialog, "reply_edit"));
		// a face from the face panel, then send
		view(dialog, "face_button").performClick();
		waitFor(() -> view(dialog, "face_pager") != null);
		ViewGroup pager = (ViewGroup) view(dialog, "face_pager");
		// The face pager is measured and laid out by hand at 480 x 400 so that its first page's
		// grid exists to tap; face 0 appends [微笑].
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 400);
		GridView faces = (GridView) pager.getChildAt(0);
		faces.performItemClick(null, 0, 0);
		assertEquals("草稿[微笑]", text(dialog, "reply_edit"));
		view(dialog, "send_reply_btn").performClick();
		// The reply shows at the top of the row's replies as soon as it is sent, before the server
		// has stored it as the third reply.
		assertTrue(text(row, "posts_reply_text").startsWith("小明: 草稿[微笑]\n"));
		waitFor(() -> serverTopic(3).getAsJsonArray("replyList").size() == 3);
		assertEquals("草稿[微笑]", serverTopic(3).getAsJsonArray("replyList").get(2).getAsJsonObject().get("text").getAsString());

		// quote a reply: tap its text
		clickSpan(view(row, "posts_reply_text"), "算我一个");
		assertTrue(dialog.isShowing());
		assertEquals("回复小明", ((EditText) view(dialog, "reply_edit")).getHint().toString());
		((EditText) view(dialog, "reply_edit")).setText("好");
		view(dialog, "send_reply_btn").performClick();
		waitFor(() -> serverTopic(3).getAsJsonArray("replyList").size() == 4);
		// The stored reply quotes reply 3001, the one that was tapped.
		assertEquals(3001, serverTopic(3).getAsJsonArray("replyList").get(3).getAsJsonObject().get("quoteId").getAsInt());
		assertTrue(text(row, "posts_reply_text").startsWith("小明 回复 小明: 好\n"));
	}

	@Test
	public void failedReplyIsTakenBack() throws Exception {
		signIn("xiaoming", "123456");
		TopicListActivity list = openBoard();
		final View row = row(list, 1);
		final String before = text(row, "posts_reply_text");
		// an empty reply is refused with the server's message
		view(row, "topic_reply_btn").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		view(dialog, "send_reply_btn").performClick();
		// An empty send shows the server's refusal, and the replies stay as they were.
		waitFor(() -> "回复内容不能为空".equals(ShadowToast.getTextOfLatestToast()) && text(row, "posts_reply_text").equals(before));
		// the session ends on the server's side: the send is refused
		SharedPreferencesDB.getInstance(host).saveSession(2, "小明", "expired", null, 0, null);
		view(row, "topic_reply_btn").performClick();
		((EditText) view(dialog, "reply_edit")).setText("发不出去");
		view(dialog, "send_reply_btn").performClick();
		assertTrue(text(row, "posts_reply_text").startsWith("小明: 发不出去"));
		waitFor(() -> text(row, "posts_reply_text").equals(before));
		assertEquals(2, serverTopic(3).getAsJsonArray("replyList").size());
	}

	/** the detail's "more" menu: its action row's item of that position, clicked */
	static void more(Activity detail, int action) {
		view(detail, "topic_detail_more_btn").performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(((ViewGroup) ((ViewGroup) view(menu, "id_horizontalScrollView")).getChildAt(0)).getChildCount() > 0);
		((ViewGroup) ((ViewGroup) view(menu, "topic_detial_other_share")).getChildAt(0)).getChildAt(action).performClick();
	}

	@Test
	public void topicDetailAndItsMoreMenu() throws Exception {
		signIn("lili", "654321");
		TopicListActivity list = openBoard();
		// Row 2 opens the detail of topic 2.
		row(list, 2).performClick();
		final TopicDetailActivity detail = next(list, TopicDetailActivity.class);
		final ListView replies = (ListView) view(detail, "topic_detail_list");
		waitFor(() -> replies.getAdapter() != null);
		assertEquals("新人报到", text(detail, "topic_detail_title"));
		assertEquals("丽丽: 欢迎", replies.getAdapter().getItem(0).toString());
		// favourite, then unfavourite
		more(detail, 0);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(TopicRoutes.favorites.contains("3>2"));
		more(detail, 0);
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(TopicRoutes.favorites.contains("3>2"));
		// newest first
		more(detail, 2);
		waitFor(() -> replies.getAdapter().getItem(0).toString().equals("小明: 谢谢"));
		// only the author's replies
		more(detail, 4);
		waitFor(() -> replies.getAdapter().getCount() == 1);
		// page 1 of 1
		more(detail, 1);
		AlertDialog pages = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, pages.getListView().getAdapter().getCount());
		// copy link, browser
		more(detail, 3);
		String url = "http://127.0.0.1:18080/forum/thread-2-1-1.html";
		assertEquals(url, ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		more(detail, 5);
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());
		// share: logged with the forum key
		view(detail, "topic_detail_more_btn").performClick();
		// The log size is taken before the first share target is tapped, so the entry at that
		// index is this share.
		final int logged = ShareRoutes.shareLog.size();
		((ViewGroup) ((ViewGroup) view(ShadowDialog.getLatestDialog(), "id_horizontalScrollView")).getChildAt(0)).getChildAt(0).performClick();
		waitFor(() -> ShareRoutes.shareLog.size() > logged);
		assertEquals("pelmevex130055", ShareRoutes.shareLog.get(logged).get("forumKey"));
	}

	@Test
	public void nameOpensUserHome() throws Exception {
		TopicListActivity list = openBoard();
		// Tapping a name in the praise line opens that user's home with their topics.
		clickSpan(view(row(list, 1), "posts_praise_users_text"), "小明");
		final UserHomeActivity home = next(list, UserHomeActivity.class);
		waitFor(() -> ((ListView) view(home, "user_topic_list")).getAdapter() != null);
		assertEquals("小明", text(home, "user_name_text"));
		assertEquals(1, ((ListView) view(home, "user_topic_list")).getAdapter().getCount());
	}

	@Test
	public void forumLinkOpensTopicElseWebPage() throws Exception {
		// Opens topic 5's detail directly. A link to a forum thread page opens that thread in
		// TopicDetailActivity, and any other link opens in the web view screen.
		ActivityDispatchHelper.startTopicDetailActivity(host, 5, 1, null, -1);
		final TopicDetailActivity detail = next(host, TopicDetailActivity.class);
		waitFor(() -> text(detail, "topic_detail_title").length() > 0);
		clickSpan(view(detail, "topic_detail_content"), "http://127.0.0.1:18080/forum/thread-3-1-1.html");
		Intent topic = shadowOf(detail).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(3, topic.getLongExtra("topicId", 0));
		clickSpan(view(detail, "topic_detail_content"), "http://example.org/photo");
		WebViewFragmentActivity web = next(detail, WebViewFragmentActivity.class);
		assertEquals("http://example.org/photo", shadowOf((android.webkit.WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void publishMenuOpensPublishScreenAndPublishes() throws Exception {
		signIn("xiaoming", "123456");
		TopicListActivity list = openBoard();
		view(list, "topic_publish_btn").performClick();
		// The publish tap shows a popup menu of four kinds.
		MCPopupListView menu = (MCPopupListView) view(list, "topic_publish_menu");
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(4, menu.getAdapter().getCount());
		// a classification
		menu.performItemClick(null, 2, 0);
		Intent classify = shadowOf(list).getNextStartedActivity();
		assertEquals(2, classify.getIntExtra("tempParam", 0));
		assertEquals(11, classify.getIntExtra("classificationTop_id", 0));
		assertEquals("出游", classify.getStringExtra("classificationTop_name"));
		// a poll
		menu.performItemClick(null, 1, 0);
		assertEquals(3, shadowOf(list).getNextStartedActivity().getIntExtra("tempParam", 0));
		// a normal topic with another board's draft: the prompt, then the draft's board
		TopicDraftModel draft = new TopicDraftModel();
		draft.setBoardId(5);
		draft.setBoardName("摄影");
		draft.setTitle("草稿标题");
		// A draft for board 5 is saved under key 1 before the normal-topic item is chosen.
		DraftHelper.saveDraft(list, 1, draft);
		menu.performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		final PublishTopicActivity publish = next(list, PublishTopicActivity.class);
		assertEquals(1, publish.getIntent().getIntExtra("tempParam", 0));
		assertEquals(2, publish.getIntent().getLongExtra("boardId", 0));
		assertEquals("摄影", text(publish, "publish_board_text"));
		assertEquals("草稿标题", text(publish, "publish_title_edit"));
		((EditText) view(publish, "publish_content_edit")).setText("正文[微笑]");
		view(publish, "publish_send_btn").performClick();
		waitFor(() -> publish.isFinishing());
		// The new topic is first in the server's list, stored with signed-in user 2 and the
		// draft's board 5, and the draft is then cleared.
		JsonObject topic = TopicRoutes.topics.get(0).getAsJsonObject();
		assertEquals("草稿标题", topic.get("title").getAsString());
		assertEquals("正文[微笑]", topic.get("subject").getAsString());
		assertEquals(2, topic.get("userId").getAsInt());
		assertEquals(5, topic.get("boardId").getAsInt());
		assertEquals(null, DraftHelper.getDraft(list, 1));
	}
}
