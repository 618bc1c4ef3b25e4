/*
 * Starts MainActivity, opens one tab by clicking its view, then polls with until until the tab's
 * list shows the expected rows. The home and delete tests first create server-side state (a
 * follow, an own room) and wait for its callback before opening the tab. The controller field lets
 * a test drive the lifecycle of the activity that tab built.
 */
package com.pelmevex.vplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.app130055.MainActivity;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.model.VideoModel;
import com.pelmevex.vplus.model.model.VideoReportListModel;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.VideoCreateRoomTask;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.ui.activity.VideoReportActivity;
import com.pelmevex.vplus.ui.activity.fragment.adapter.UserVideoListAdapter;
import com.pelmevex.vplus.ui.activity.fragment.adapter.VideoReportListAdapter;
import com.pelmevex.vplus.ui.dialog.VideoDeleteDialog;
import com.pelmevex.vplus.ui.manager.NorraTecManager;

/** vplus's home and forecast tabs, and the delete dialog of one's own video */
@RunWith(RobolectricTestRunner.class)
public class VplusListsTest extends AppTestBase {

	/**
	 * Set by each tab call; the forecast test pauses, stops and destroys the activity through it.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity tab(String name) {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		view(activity, name).performClick();
		// Runs the work the tab click posted to the main looper before the activity is handed
		// back.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void homeShowsHotStripAndFollowedShows() throws Exception {
		signInAndBind();
		final boolean[] followed = { false };
		// The flag flips only when the returned user has isFollow nonzero; until then polls for it
		// before the home tab opens.
		NorraTecManager.getInstance().getConfig().requestFollow(1, true, user -> followed[0] = user.isFollow != 0);
		until(() -> followed[0]);
		MainActivity activity = tab("main_tab_vplus");
		final ListView list = view(activity, "pull_refresh_list");
		until(() -> text(list).contains("小王直播\n北京\n"));
		assertTrue(text(view(activity, "top_gallery")).contains("夜市美食直播\n"));
		// With rows loaded, the empty placeholder must be hidden.
		assertEquals(View.GONE, view(activity, "empty_layout").getVisibility());
	}

	@Test
	public void forecastsCountDownAndOpenPublishing() throws Exception {
		final MainActivity activity = tab("main_tab_forecast");
		final ListView list = view(activity, "pull_refresh_list");
		until(() -> text(list).contains("下午茶时间"));
		// (?s) lets .* span newlines; the row must have an hh:mm:ss countdown directly followed by
		// the title line and the host line, each with a trailing space.
		assertTrue(text(list).matches("(?s).*\\d\\d:\\d\\d:\\d\\d\n下午茶时间 \n丽丽 \n.*"));
		find(list, "发布直播预告").performClick();
		// getNextStartedActivity reads the intent Robolectric recorded for the click, so no second
		// screen is really started.
		assertEquals(VideoReportActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// a forecast without a name, in a row that showed one, shows none
		VideoReportListAdapter reports = (VideoReportListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		VideoReportListModel nameless = new VideoReportListModel();
		// Now plus 3,600,000 ms, one hour ahead, so the row is a future forecast.
		nameless.micDate = System.currentTimeMillis() + 3600000;
		// Added straight to the data of the adapter unwrapped from the HeaderViewListAdapter; no
		// notify is needed because getView is called by hand.
		reports.getDataList().add(nameless);
		// Row 0's view is passed as convertView, so the nameless item must hide a user field that
		// row 0 had set visible.
		View row = reports.getView(reports.getCount() - 1, reports.getView(0, null, list), list);
		assertEquals(View.GONE, row.findViewById(activity.getResources().getIdentifier("report_user", "id", activity.getPackageName())).getVisibility());
		// the countdown stops with the screen
		controller.pause().stop().destroy();
		// Snapshot after destroy; a real second of sleep plus two seconds of looper time would
		// give any ticking countdown a changed value.
		String left = text(list);
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(left, text(list));
	}

	@Test
	public void ownVideoDeletesFromItsDialog() throws Exception {
		signInAndBind();
		final List<VideoListModel> mine = new ArrayList<VideoListModel>();
		RequestVideo room = new RequestVideo();
		room.title = "我的直播";
		new VideoCreateRoomTask(context, new TaskDelegate<BaseResult<VideoModel>>() {
			public void onPostExecute(BaseResult<VideoModel> result) {
				// Collects the created room so the adapter below has one own video to show.
				mine.add(result.result);
			}
		}).execute(room);
		until(() -> mine.size() == 1);
		MainActivity activity = tab("main_tab_vplus");
		UserVideoListAdapter adapter = new UserVideoListAdapter(activity, mine);
		// A long click on the only row must open the delete dialog, which names the room's title.
		adapter.getView(0, null, null).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog.getWindow().getDecorView()).contains("删除视频：我的直播"));
		dialog.findViewById(activity.getResources().getIdentifier("sure_btn", "id", activity.getPackageName())).performClick();
		// Confirming must remove the video from the same list the adapter holds, which until waits
		// for.
		until(() -> mine.isEmpty());
		// built with a theme, it shows as well
		dialog = new VideoDeleteDialog(activity, 0);
		dialog.show();
		assertTrue(dialog.isShowing());
	}
}
