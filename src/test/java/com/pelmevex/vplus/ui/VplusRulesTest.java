/*
 * Checks rules the vplus screens depend on, each on a fresh bare activity. MCDateUtil's countdown
 * texts, VPUserHeadHelper's watcher count and head strip, and VPChatRoomHelper's adapter choice
 * from the saved "chatStyle" are each tested in turn. VPPullListBottomUHelper.getData is checked
 * for its footer states and for whether rows are added. The helper tests first load the video-play
 * layout, so the views they look up exist.
 */
package com.pelmevex.vplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.widget.PullToRefreshListView;
import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.vplus.model.model.BasePageList;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.ChatMessageModel;
import com.pelmevex.vplus.model.model.ChatUserModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.ui.activity.adapter.MessageAdapter;
import com.pelmevex.vplus.ui.activity.adapter.MessageAdapter2;
import com.pelmevex.vplus.ui.activity.helper.VPChatRoomHelper;
import com.pelmevex.vplus.ui.activity.helper.VPPullListBottomUHelper;
import com.pelmevex.vplus.ui.activity.helper.VPUserHeadHelper;
import com.pelmevex.vplus.utils.MCDateUtil;

/** the rules vplus's screens rest on */
@RunWith(RobolectricTestRunner.class)
public class VplusRulesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private void playLayout() {
		// Loads the layout by resource name; the helpers and the test find their views inside it.
		activity.setContentView(activity.getResources().getIdentifier("activity_video_play", "layout", activity.getPackageName()));
	}

	@Test
	public void forecastCountdownTexts() {
		// 90061000 ms = 86400000 (one day) + 3600000 + 60000 + 1000, so one day plus 01:01:01.
		assertEquals("1天 01:01:01", MCDateUtil.getTimeForVideoReportList(90061000L));
		// 3599999 ms is one millisecond short of an hour, so it shows 00:59:59 with no day part.
		assertEquals("00:59:59", MCDateUtil.getTimeForVideoReportList(3599999L));
		// A negative time left shows zeros.
		assertEquals("00:00:00", MCDateUtil.getTimeForVideoReportList(-5000L));
		assertEquals("1小时1分钟后开播", MCDateUtil.getTimeForReportTimeSettings(3660000L));
		// Even 1000 ms left shows as one whole minute.
		assertEquals("1分钟后开播", MCDateUtil.getTimeForReportTimeSettings(1000L));
		// Any negative value gives the "already passed" text.
		assertEquals("开播时间已过", MCDateUtil.getTimeForReportTimeSettings(-1L));
	}

	@Test
	public void watcherCountAndHeadStrip() {
		playLayout();
		VPUserHeadHelper heads = new VPUserHeadHelper(activity);
		heads.initViews(new ArrayList<ChatUserModel>());
		TextView count = AppTestBase.view(activity, "user_head_num_text");
		heads.notifyUserNum(9999);
		assertEquals("9999", count.getText().toString());
		heads.notifyUserNum(25300);
		// 25300 shows as "2w+": counts past the tested 9999 are given in whole tens of thousands.
		assertEquals("2w+", count.getText().toString());
		ChatUserModel user = new ChatUserModel();
		user.userId = 7;
		heads.addUser(user);
		ViewGroup strip = AppTestBase.view(activity, "head_rv");
		assertEquals(1, strip.getChildCount());
		// Removing the same user empties the strip again.
		heads.removeUser(user);
		assertEquals(0, strip.getChildCount());
	}

	@Test
	public void chatStyleFollowsTheSavedChoice() {
		playLayout();
		VPShareDb.getInstance(activity).putString("chatStyle", "FADE");
		VPChatRoomHelper chat = new VPChatRoomHelper(activity);
		chat.initView(new ArrayList<ChatMessageModel>());
		assertTrue(chat.getListView().getAdapter() instanceof MessageAdapter2);
		// onDestory is called on the first helper before a second one is built on the same layout.
		chat.onDestory();
		VPShareDb.getInstance(activity).putString("chatStyle", "SIMPLE");
		chat = new VPChatRoomHelper(activity);
		chat.initView(new ArrayList<ChatMessageModel>());
		// "FADE" picks MessageAdapter2 and "SIMPLE" picks MessageAdapter.
		assertTrue(chat.getListView().getAdapter() instanceof MessageAdapter);
	}

	private String footer(ListView list) {
		// Lets posted footer updates run first; the footer is the list's last child and its first
		// child is the text.
		ShadowLooper.idleMainLooper();
		return ((TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0)).getText().toString();
	}

	@Test
	public void pageResultsSetTheFooterAndShowLoadedRows() {
		PullToRefreshListView list = new PullToRefreshListView(activity);
		List<String> rows = new ArrayList<String>();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		activity.setContentView(list);
		final int[] changes = { 0 };
		// Counts change notifications so the test can tell how many getData calls notified the
		// adapter.
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		BaseResultPage<String> page = new BaseResultPage<String>();
		page.rs = 1;
		page.result = new BasePageList<String>();
		page.result.list = new ArrayList<String>();
		VPPullListBottomUHelper.getData(true, rows, list, adapter, page);
		// A successful first page (rs 1, refresh true) with no items shows the "no content"
		// footer.
		assertEquals("暂无内容", footer(list));
		page.result.list = Arrays.asList("a", "b");
		page.result.hasNext = 1;
		VPPullListBottomUHelper.getData(false, rows, list, adapter, page);
		// Two notifications in total, one per successful getData call.
		assertEquals(2, changes[0]);
		// hasNext 1 shows "load more".
		assertEquals("加载更多", footer(list));
		page.rs = 0;
		VPPullListBottomUHelper.getData(false, rows, list, adapter, page);
		assertEquals("加载失败，点击重试", footer(list));
		// With rs 0 the footer asks to retry and the failed page adds no rows, so the two from
		// before remain.
		assertEquals(2, rows.size());
	}
}
