package com.brasanix.discuz.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;

import com.brasanix.discuz.android.db.SharedPreferencesDB;
import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.brasanix.share.android.view.MCShareDialogNew;
import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.app130055.MainActivity;
import com.pelmevex.server.ReplacementServer;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.model.VideoListModel;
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
		assertTrue(shown, shown.matches("(?s)直播\n.*小王直播\n.*预告\n.*\\d\\d:\\d\\d:\\d\\d\n下午茶时间.*"));
		assertEquals(0, DbUserUtils.getUserInfo(activity).userId);
		view(activity, "report_share").performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof MCShareDialogNew);
		View cover = view(activity, "top_cover_btn");
		cover.performClick();
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("夜市美食直播", ((VideoListModel) play.getSerializableExtra("videoModel")).title);
		assertEquals(String.valueOf(SharedPreferencesDB.getInstance(activity).getUserId()),
				DbUserUtils.getUserInfo(activity).openId);
	}

	@Test
	public void failedLoadShowsRetryFooter() throws Exception {
		ReplacementServer.stop();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final PullToRefreshListView list = view(activity, "pull_list");
			until(() -> text(list).contains("加载失败"));
		} finally {
			ReplacementServer.start();
		}
	}
}
