/*
 * Robolectric tests of the launcher's first tab, the live and forecast list, on a 3000dp-high
 * screen, using AppTestBase's helpers and ReplacementServer's routes. They check the order of the
 * list's sections, sharing a forecast, and binding and playing a live show on a tap. They also
 * check that countdowns keep moving when only forecasts remain, and that a failed load reloads.
 */
package com.brasanix.discuz.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.share.android.view.MCShareDialogNew;
import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.app130055.MainActivity;
import com.pelmevex.server.ReplacementServer;
import com.pelmevex.server.ShareRoutes;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.task.UserBindTask;
import com.pelmevex.vplus.model.service.impl.VideoServiceImpl;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.ui.activity.VideoPlayActivity;

/** the forum's live tab, the launcher's first, on a screen tall enough for every row */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class VideoLiveFragmentTest extends AppTestBase {

	@Test
	public void pullShowsLiveAndForecastThenTapBindsAndPlays() throws Exception {
		signIn();
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final PullToRefreshListView list = view(activity, "pull_list");
		until(() -> text(list).contains("夜市美食直播"));
		String shown = text(list);
		// (?s) lets . span lines. The live heading and show must come before the forecast heading,
		// an HH:mm:ss countdown and the forecast title.
		assertTrue(shown, shown.matches("(?s)直播\n.*小王直播\n.*预告\n.*\\d\\d:\\d\\d:\\d\\d\n下午茶时间.*"));
		// No vplus user is bound before the cover tap.
		assertEquals(0, DbUserUtils.getUserInfo(activity).userId);
		// sharing a forecast logs the share with the forum key
		view(activity, "report_share").performClick();
		MCShareDialogNew share = (MCShareDialogNew) ShadowDialog.getLatestDialog();
		int logged = ShareRoutes.shareLog.size();
		((ViewGroup) ((ViewGroup) share.findViewById(activity.getResources().getIdentifier("id_horizontalScrollView",
				"id", activity.getPackageName()))).getChildAt(0)).getChildAt(0).performClick();
		until(() -> ShareRoutes.shareLog.size() > logged);
		assertEquals("pelmevex130055", ShareRoutes.shareLog.get(logged).get("forumKey"));
		View cover = view(activity, "top_cover_btn");
		cover.performClick();
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("夜市美食直播", ((VideoListModel) play.getSerializableExtra("videoModel")).title);
		// The tap has bound a vplus user whose openId is the forum user id as text.
		assertEquals(String.valueOf(SharedPreferencesDB.getInstance(activity).getUserId()),
				DbUserUtils.getUserInfo(activity).openId);
		// the player opens with that intent: the list's cover (not square) blurred, then the show plays
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
		// surfaceCreated is called by hand with the surface view's holder, so the player goes on
		// as if its surface were ready.
		player.surfaceCreated(((SurfaceView) view(player, "surface")).getHolder());
		final ImageView preview = view(player, "low_preview_img");
		// First the blurred cover preview and the title appear; then the preview hides and the
		// broadcaster's name shows.
		until(() -> preview.getDrawable() != null && text(view(player, "title_text")).equals("夜市美食直播\n"));
		until(() -> preview.getVisibility() == View.GONE && text(view(player, "user_name_text")).equals("小王直播\n"));
	}

	@Test
	public void forecastsAloneKeepCountingDown() throws Exception {
		// the only live show ends: its broadcaster (forum user 9001) stops it
		RequestUser broadcaster = new RequestUser();
		// Binds forum user 9001 as the broadcaster, and the stop request for video 11 must then be
		// accepted with rs 1.
		broadcaster.forumKey = SharedPreferencesDB.getInstance(context).getForumKey();
		broadcaster.openUserId = "9001";
		broadcaster.source = "5";
		final int[] bound = { -1 };
		new UserBindTask(context, new TaskDelegate<BaseResult<UserModel>>() {
			public void onPostExecute(BaseResult<UserModel> result) {
				bound[0] = result.rs;
			}
		}).execute(broadcaster);
		until(() -> bound[0] == 1);
		RequestVideo stop = new RequestVideo();
		stop.videoId = 11;
		assertEquals(1, new VideoServiceImpl(context).stopVideoRoom(stop).rs);
		// Local vplus users are removed before the launcher is built.
		DbUserUtils.deleteAllUser(context);
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final PullToRefreshListView list = view(activity, "pull_list");
			until(() -> text(list).contains("下午茶时间"));
			assertFalse(text(list).contains("夜市美食直播"));
			// After 16 s of looper time the text is taken. A real second and two more looper
			// seconds then pass, and the countdown text must differ.
			ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
			String shown = text(list);
			Thread.sleep(1100);
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			assertNotEquals(shown, text(list));
		} finally {
			// The server is stopped and started again in finally, even when an assertion fails.
			ReplacementServer.stop();
			ReplacementServer.start();
		}
	}

	@Test
	public void failedLoadReloadsOnAFooterTap() throws Exception {
		// The server is down only while the first load runs; finally restarts it so the footer tap
		// can reach it.
		ReplacementServer.stop();
		final PullToRefreshListView list;
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			list = view(activity, "pull_list");
			until(() -> text(list).contains("加载失败"));
		} finally {
			ReplacementServer.start();
		}
		// Tapping the footer that holds the failure text reloads. The wait needs the live show
		// shown and the failure text gone.
		find(list, "加载失败，点击重试").performClick();
		until(() -> text(list).contains("夜市美食直播") && !text(list).contains("加载失败"));
	}
}
