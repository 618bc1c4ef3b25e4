/*
 * Robolectric tests of the forum's sign-in screen and the launcher's boards tab, run against
 * ReplacementServer, which is started before each test. The tests drive the screens by taps and
 * read views by resource id name through view, find and text. They call waitUntil after each
 * action so background replies can reach the main looper. They cover sign-in, a failed load and
 * its retry, the category and "my follows" panes, following and unfollowing, and a rotation.
 */
package com.brasanix.discuz.module.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.activity.LoginActivity;
import com.brasanix.discuz.activity.TopicListActivity;
import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.discuz.android.model.BoardChild;
import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.android.user.helper.UserManageHelper;
import com.brasanix.discuz.base.helper.LoginHelper;
import com.brasanix.discuz.module.board.fragment.adapter.ChildBoardListAdapter;
import com.pelmevex.app130055.MainActivity;
import com.pelmevex.server.ReplacementServer;

/** the forum's sign-in and the launcher's boards tab against the replacement server */
@RunWith(RobolectricTestRunner.class)
public class BoardTabTest {

	/**
	 * Kept so the rotation test can recreate the launcher; openBoards sets it.
	 */
	private ActivityController<MainActivity> controller;
	/**
	 * The screen that view and text search; it is reassigned when a test moves to another activity
	 * or recreates one.
	 */
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		ReplacementServer.start();
	}

	@Test
	public void signInRefusesWrongPasswordThenOpensTheGuardedScreen() {
		HashMap<String, Serializable> params = new HashMap<String, Serializable>();
		params.put("boardName", "美食");
		// While signed out, the interceptor refuses and starts LoginActivity, whose intent then
		// builds the sign-in screen.
		assertFalse(LoginHelper.doInterceptor(RuntimeEnvironment.getApplication(), TopicListActivity.class, params));
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		assertEquals("登录", text("title_text"));
		((EditText) view("user_login_name_edit")).setText("xiaoming");
		((EditText) view("user_login_password_edit")).setText("wrong");
		view("user_login_btn").performClick();
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused password saves no user id, so it stays 0.
		assertEquals(0, SharedPreferencesDB.getInstance(activity).getUserId());
		((EditText) view("user_login_password_edit")).setText("123456");
		view("user_login_btn").performClick();
		// A good password finishes the sign-in screen and saves user 2.
		waitUntil(activity::isFinishing);
		assertEquals(2, SharedPreferencesDB.getInstance(activity).getUserId());
		assertEquals("小明", UserManageHelper.getInstance(activity).getUserInfo(2).getNickname());
		// After signing in, the sign-in screen starts the guarded TopicListActivity with the
		// params given to the interceptor.
		Intent target = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicListActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("美食", target.getStringExtra("boardName"));
	}

	@Test
	public void boardsTabShowsFollowsFirstAndRetriesAfterAFailure() throws Exception {
		// With the server down, the first load fails. The server is then restarted and a user
		// signed in before the retry tap on the status row.
		ReplacementServer.stop();
		openBoards();
		waitUntil(() -> view("failed_icon").getVisibility() == View.VISIBLE);
		assertEquals("加载失败，点击重试", text("status_text"));
		ReplacementServer.start();
		signIn("xiaoming", "123456");
		view("status_layout").performClick();
		// Once signed in, the parent list has four categories with the follows group first.
		waitUntil(() -> parents().getCount() == 4);
		String[] names = { "我的关注", "综合", "生活", "数码" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], ((BoardParent) parents().getAdapter().getItem(i)).getBoardCategoryName());
		}
		assertEquals(View.GONE, view("status_layout").getVisibility());
		assertEquals("[新闻资讯, 美食]", follows(0));
		assertEquals("[灌水闲聊, 旅游, 手机]", follows(1));
	}

	@Test
	public void aCategoryShowsItsBoardsAndFollowAsksToSignIn() {
		openBoards();
		// Taps position 1 of the parent list, which loads that category's boards into the child
		// list.
		parents().performItemClick(null, 1, 1);
		waitUntil(() -> children().getCount() == 2);
		View row = children().getAdapter().getView(1, null, children());
		assertEquals("灌水闲聊", text(row, "board_name_text"));
		assertEquals("1.2w", text(row, "board_favorite_text"));
		assertEquals("86", text(row, "board_nearest_reply_text"));
		assertEquals("关注", text(row, "board_follow_btn"));
		assertTrue(((android.widget.ImageView) find(row, "board_icon_img")).getDrawable() != null);
		// A follow tap while signed out starts LoginActivity.
		find(row, "board_follow_btn").performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// a board without a name hides its row
		ChildBoardListAdapter adapter = (ChildBoardListAdapter) children().getAdapter();
		// A BoardChild with no fields set, shown through the previous row as convertView.
		adapter.setDatas(java.util.Arrays.asList(new BoardChild()));
		assertEquals(View.GONE, find(adapter.getView(0, row, children()), "board_name_text").getVisibility());
	}

	@Test
	public void followAndUnfollowFromBothPanesAgreeWithTheServer() throws Exception {
		// Signs in as lili; recommendRow(1, 1) is 旅游, the second board of group 1.
		signIn("lili", "654321");
		openBoards();
		// follow 旅游 from "my follows"
		find(recommendRow(1, 1), "board_follow_btn").performClick();
		waitUntil(() -> "[旅游]".equals(follows(0)));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// The followed board, now first in group 0, shows its new follower count.
		assertEquals("151", text(recommendRow(0, 0), "board_favorite_text"));
		// the category pane agrees, and unfollows it
		parents().performItemClick(null, 2, 2);
		waitUntil(() -> children().getCount() == 3);
		View row = children().getAdapter().getView(1, null, children());
		assertEquals("取消", text(row, "board_follow_btn"));
		find(row, "board_follow_btn").performClick();
		waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("关注", text(children().getAdapter().getView(1, null, children()), "board_follow_btn"));
		// the server has it: "my follows" reloads empty
		parents().performItemClick(null, 0, 0);
		waitUntil(() -> "[]".equals(follows(0)));
		assertEquals("[灌水闲聊, 旅游, 手机]", follows(1));
	}

	@Test
	public void theSelectedCategorySurvivesARotationWithoutAReload() throws Exception {
		openBoards();
		parents().performItemClick(null, 3, 3);
		waitUntil(() -> children().getCount() == 2);
		// The log size read through start() counts requests before the rotation; an equal count
		// afterwards means the recreated screen sent none.
		int requests = ReplacementServer.start().log.size();
		controller.recreate();
		activity = controller.get();
		waitUntil(() -> children() != null && children().getCount() == 2);
		// One more second of looper time gives any late reload a chance to reach the log.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("手机", text(children().getAdapter().getView(0, null, children()), "board_name_text"));
		assertTrue(((BoardParent) parents().getAdapter().getItem(3)).isSelect());
		assertEquals(requests, ReplacementServer.start().log.size());
	}

	private void openBoards() {
		// setup runs the launcher through create, start and resume. The board tab tap then starts
		// the load, and the wait ends on either a filled list or the failure icon.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view("main_tab_board").performClick();
		ShadowLooper.idleMainLooper();
		waitUntil(() -> parents().getCount() > 0 || view("failed_icon").getVisibility() == View.VISIBLE);
	}

	private static void signIn(String name, String password) throws Exception {
		// login runs on its own thread and is joined, so it has finished before the test goes on.
		Thread thread = new Thread(() -> UserManageHelper.getInstance(RuntimeEnvironment.getApplication()).login(name, password));
		thread.start();
		thread.join();
	}

	/** the board names of a group of the "my follows" pane */
	private String follows(int group) {
		ExpandableListAdapter adapter = ((ExpandableListView) view("recommond_board_list")).getExpandableListAdapter();
		// Gives "" when the group is absent, otherwise the names as "[a, b]".
		return adapter.getGroupCount() <= group ? "" : names(adapter, group);
	}

	private String names(ExpandableListAdapter adapter, int group) {
		StringBuilder names = new StringBuilder("[");
		for (int i = 0; i < adapter.getChildrenCount(group); i++) {
			names.append(i > 0 ? ", " : "").append(text(recommendRow(group, i), "board_name_text"));
		}
		return names.append("]").toString();
	}

	private View recommendRow(int group, int child) {
		ExpandableListView list = (ExpandableListView) view("recommond_board_list");
		// A fresh child view is built on each call (no convertView), so it shows the adapter's
		// current data.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	private ListView parents() {
		return (ListView) view("parent_board_refresh_list");
	}

	private ListView children() {
		return (ListView) view("child_board_refresh_list");
	}

	private View view(String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private String text(String name) {
		return ((TextView) view(name)).getText().toString();
	}

	private static View find(View row, String name) {
		return row.findViewById(row.getResources().getIdentifier(name, "id", row.getContext().getPackageName()));
	}

	private static String text(View row, String name) {
		return ((TextView) find(row, name)).getText().toString();
	}

	/**
	 * Checks up to 200 times. Between checks it sleeps 20 ms of real time and runs 100 ms of main
	 * looper time, so it waits at most about 4 s real and 20 s looper time. Then the final assert
	 * fails the test.
	 */
	private static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertTrue(condition.getAsBoolean());
	}
}
