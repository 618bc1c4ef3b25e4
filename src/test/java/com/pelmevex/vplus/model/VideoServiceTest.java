/*
 * Runs each video call through its task, with an Answer delegate that waits for the result,
 * against the server that VplusTestBase starts before every test. Tests that need a signed-in user
 * call bind first, each with its own forum user id. The helpers feed the tests: detail fetches one
 * show's detail, and picture writes an image file for uploads. The assertions rely on show 11
 * being live and show 12 being ended, and on both existing on that server.
 */
package com.pelmevex.vplus.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

import com.pelmevex.vplus.model.model.*;
import com.pelmevex.vplus.model.service.impl.VideoServiceImpl;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.service.model.RequestVideo;
import com.pelmevex.vplus.model.task.*;

/** the video calls, each through its task as the app starts it (or the service, where no task exists) */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest extends VplusTestBase {

	/**
	 * returns the whole BaseResult rather than its result, so callers can also check rs, which is
	 * 0 once a show has been deleted
	 */
	private BaseResult<VideoDetailModel> detail(long videoId) throws Exception {
		RequestVideo request = new RequestVideo();
		request.videoId = videoId;
		Answer<BaseResult<VideoDetailModel>> answer = new Answer<BaseResult<VideoDetailModel>>();
		new VideoDetailTask(context, answer).execute(request);
		return answer.await();
	}

	/**
	 * each call rewrites the same cache file, cache/picture.jpg, with a 64x48 bitmap saved as JPEG
	 * at quality 90
	 */
	private File picture() throws Exception {
		File file = new File(context.getCacheDir(), "picture.jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		// the stream is closed before the file is returned, so the task that uploads it reads the
		// complete image
		out.close();
		return file;
	}

	@Test
	public void forumLiveTabListsLiveShowsAndForecasts() throws Exception {
		RequestVideo request = new RequestVideo();
		// the forum key picks which forum's live tab is listed
		request.forumKey = FORUM_KEY;
		Answer<BaseResult<DZVideoListModel>> answer = new Answer<BaseResult<DZVideoListModel>>();
		new VideoDZLiveListTask(context, answer).execute(request);
		DZVideoListModel lists = answer.await().result;
		// video ids and then forecast titles go into one space-separated string, which also serves
		// as the failure message if the check fails
		String shown = "";
		for (VideoListModel video : lists.video) {
			shown += video.videoId + " ";
		}
		for (VideoReportListModel forecast : lists.forecast) {
			shown += forecast.title + " ";
		}
		// "11 " at the start means the live show 11 is listed first, while the ended show 12 must
		// not appear at all
		assertTrue(shown, shown.startsWith("11 ") && !shown.contains("12 ") && shown.contains("下午茶时间"));
	}

	@Test
	public void homeListPagesFollowedShowsBySkipVideoId() throws Exception {
		bind("601", "看客");
		// follows users 1 and 2 in turn, waiting for each follow before the next one starts
		for (long star = 1; star <= 2; star++) {
			RequestUser follow = new RequestUser();
			follow.followsId = star;
			follow.follow = true;
			Answer<BaseResult<UserInfoModel>> followed = new Answer<BaseResult<UserInfoModel>>();
			new UserFollowsTask(context, followed).execute(follow);
			followed.await();
		}
		RequestVideo request = new RequestVideo();
		Answer<BaseResult<VideoCollectionModel>> first = new Answer<BaseResult<VideoCollectionModel>>();
		new VideoLiveListTask(context, first).execute(request);
		assertEquals(11, first.await().result.hot.get(0).videoId);
		// after await, the Answer's result field holds the same BaseResult, so reading it again
		// does not wait a second time
		assertEquals(12, first.result.result.follow.get(0).videoId);
		// the same request is reused to ask for the next page; skipVideoId 12 pages past show 12,
		// which leaves only show 11 in the follow list
		request.skip = 20;
		request.skipVideoId = 12;
		Answer<BaseResult<VideoCollectionModel>> more = new Answer<BaseResult<VideoCollectionModel>>();
		new VideoLiveListTask(context, more).execute(request);
		assertEquals(11, more.await().result.follow.get(0).videoId);
		assertEquals(1, more.result.result.follow.size());
	}

	@Test
	public void publishedForecastJoinsTheForecastList() throws Exception {
		bind("611", "预告者");
		RequestVideo request = new RequestVideo();
		request.title = "新品发布会";
		// the start time is set one minute ahead, which puts the forecast in the future
		request.micDate = System.currentTimeMillis() + 60000;
		request.reportImg = picture();
		Answer<BaseResult<VideoReportListModel>> created = new Answer<BaseResult<VideoReportListModel>>();
		new VideoReportCreateTask(context, created).execute(request);
		assertEquals(1, created.await().rs);
		// with limit 1, the one-item page must hold the forecast just created, and hasNext 1 shows
		// that more forecasts lie beyond it
		request.limit = 1;
		Answer<BaseResultPage<VideoReportListModel>> list = new Answer<BaseResultPage<VideoReportListModel>>();
		new VideoReportListTask(context, list).execute(request);
		assertEquals("新品发布会", list.await().result.list.get(0).title);
		assertEquals("预告者", list.result.result.list.get(0).userNickname);
		assertEquals(1, list.result.result.hasNext);
	}

	@Test
	public void detailOfLiveAndEndedShows() throws Exception {
		bind("621", "观众");
		// live is read before the praise, so its praiseNumber is the base that the later +3 check
		// builds on
		VideoDetailModel live = detail(11).result;
		assertEquals(1, live.isLive);
		assertEquals("rtmp://127.0.0.1/live/11", live.video.playRmtpUrl);
		VideoDetailModel ended = detail(12).result;
		assertEquals(0, ended.isLive);
		assertEquals(2, ended.iconlist.size());
		RequestVideo praise = new RequestVideo();
		praise.videoId = 11;
		// num 3 sends three praises in one call; the detail read afterwards must show the count
		// raised by exactly 3
		praise.num = 3;
		Answer<BaseResult<?>> praised = new Answer<BaseResult<?>>();
		new VideoAddPraiseTask(context, praised).execute(praise);
		praised.await();
		assertEquals(live.video.praiseNumber + 3, detail(11).result.video.praiseNumber);
	}

	@Test
	public void ownRoomCreateCaptureStopAndDelete() throws Exception {
		bind("631", "主播");
		RequestVideo request = new RequestVideo();
		request.title = "我的直播";
		Answer<BaseResult<VideoModel>> created = new Answer<BaseResult<VideoModel>>();
		new VideoCreateRoomTask(context, created).execute(request);
		// the new room's push URL is expected to sit under the same rtmp live path as show 11's
		// play URL
		VideoModel room = created.await().result;
		assertTrue(room.micUrl.startsWith("rtmp://127.0.0.1/live/"));
		// the request is reused, so the new room's id carries through to the capture, stop, and
		// delete calls
		request.videoId = room.videoId;
		request.files = new File[] { picture() };
		// the screen capture has no task, so VideoServiceImpl is called directly on the test
		// thread
		assertEquals(1, new VideoServiceImpl(context).screenCaptureUpload(request).rs);
		Answer<BaseResult<VideoModel>> stopped = new Answer<BaseResult<VideoModel>>();
		new VideoStopRoomTask(context, stopped).execute(request);
		stopped.await();
		assertEquals(0, detail(room.videoId).result.isLive);
		// the one picture in the icon list is the capture that was uploaded before the stop
		assertEquals(1, detail(room.videoId).result.iconlist.size());
		Answer<BaseResult<?>> deleted = new Answer<BaseResult<?>>();
		new VideoDeleteTask(context, deleted).execute(request);
		assertEquals(1, deleted.await().rs);
		// a deleted show's detail comes back with rs 0
		assertEquals(0, detail(room.videoId).rs);
		// show 11 belongs to another user, so deleting it is expected to fail with rs 0
		request.videoId = 11;
		Answer<BaseResult<?>> notMine = new Answer<BaseResult<?>>();
		new VideoDeleteTask(context, notMine).execute(request);
		assertEquals(0, notMine.await().rs);
	}

	@Test
	public void searchAndShare() throws Exception {
		RequestVideo request = new RequestVideo();
		request.keyword = "烘焙";
		Answer<BaseResultPage<VideoListModel>> found = new Answer<BaseResultPage<VideoListModel>>();
		new VideoSearchTask(context, found).execute(request);
		assertEquals(12, found.await().result.list.get(0).videoId);
		Answer<BaseResult<VPShareModel>> share = new Answer<BaseResult<VPShareModel>>();
		// the share task runs with no request, and its URL must point at the local server
		new VideoShareTask(context, share).execute();
		assertTrue(share.await().result.shareUrl.startsWith("http://127.0.0.1:18080/"));
	}
}
