/*
 * Runs the user calls through the tasks the app uses, each with an Answer whose await gives the
 * delivered result. Where there is no task, it calls UserServiceImpl or FileTransferServiceImpl
 * directly. Most tests first bind a forum user with its own id, so the server has a token and a
 * user for the calls that follow.
 */
package com.pelmevex.vplus.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;

import com.pelmevex.vplus.model.db.utils.DbConfigUtils;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.BaseResultPage;
import com.pelmevex.vplus.model.model.ConfigModel;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.model.VideoListModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;
import com.pelmevex.vplus.model.service.impl.FileTransferServiceImpl;
import com.pelmevex.vplus.model.service.impl.UserServiceImpl;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.task.*;

/** the user calls, each through its task as the app starts it (or the service, where no task exists) */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest extends VplusTestBase {

	@Test
	public void bindStoresTokenUserAndRongToken() throws Exception {
		// The forum user id passed to bind comes back as openId.
		BaseResult<UserModel> result = bind("501", "论坛小李");
		assertEquals("501", result.result.user.openId);
		// bind stores the returned token in VPShareDb.
		assertEquals(result.result.token, VPShareDb.getInstance(context).getString("token"));
		assertEquals("论坛小李", DbUserUtils.getUserInfo(context).userNickname);
		// The Rong token arrives after bind answers, so this polls, up to 200 rounds, for it to be
		// stored.
		for (int i = 0; i < 200 && VPShareDb.getInstance(context).getString("rong_token").isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(VPShareDb.getInstance(context).getString("rong_token").startsWith("rong-"));
		// Binding the same forum id again gives the same user. A different id gives a different
		// user.
		assertEquals(result.result.user.userId, bind("501", "论坛小李").result.user.userId);
		assertNotEquals(result.result.user.userId, bind("502", "别人").result.user.userId);
	}

	@Test
	public void followShowsInFollowsAndFans() throws Exception {
		long me = bind("511", "粉丝").result.user.userId;
		RequestUser request = new RequestUser();
		// follow true follows user 1. The same request is reused below with follow false to
		// unfollow.
		request.followsId = 1;
		request.follow = true;
		Answer<BaseResult<UserInfoModel>> followed = new Answer<BaseResult<UserInfoModel>>();
		new UserFollowsTask(context, followed).execute(request);
		assertEquals(1, followed.await().result.isFollow);
		// userId is set to this user, so the follows list shows user 1 first.
		request.userId = me;
		Answer<BaseResultPage<UserInfoModel>> follows = new Answer<BaseResultPage<UserInfoModel>>();
		new UserQueryFollowsTask(context, follows).execute(request);
		assertEquals(1, follows.await().result.list.get(0).userId);
		request.userId = 1;
		Answer<BaseResultPage<UserInfoModel>> fans = new Answer<BaseResultPage<UserInfoModel>>();
		new UserQueryFansTask(context, fans).execute(request);
		// Each id is wrapped in spaces, so a check for 12 cannot match inside 112.
		String fanIds = " ";
		for (UserInfoModel fan : fans.await().result.list) {
			fanIds += fan.userId + " ";
		}
		assertTrue(fanIds.contains(" " + me + " "));
		request.follow = false;
		Answer<BaseResult<UserInfoModel>> cancelled = new Answer<BaseResult<UserInfoModel>>();
		new UserFollowsTask(context, cancelled).execute(request);
		assertEquals(0, cancelled.await().result.isFollow);
	}

	@Test
	public void userInfoUpdateAndLogout() throws Exception {
		bind("521", "旧名字");
		RequestUser request = new RequestUser();
		request.userId = 1;
		Answer<BaseResult<UserInfoModel>> info = new Answer<BaseResult<UserInfoModel>>();
		new UserInfoTask(context, info).execute(request);
		// User 1's nickname is the one the server was seeded with.
		assertEquals("小王直播", info.await().result.userNickname);
		request.openNickname = "新名字";
		Answer<BaseResult<UserInfoModel>> updated = new Answer<BaseResult<UserInfoModel>>();
		new UserInfoUpdateTask(context, updated).execute(request);
		assertEquals("新名字", updated.await().result.userNickname);
		Answer<BaseResult<UserModel>> logout = new Answer<BaseResult<UserModel>>();
		new UserLogoutTask(context, logout).execute(request);
		// After logout, the same update is refused with the error code for an expired login.
		assertEquals(1, logout.await().rs);
		Answer<BaseResult<UserInfoModel>> expired = new Answer<BaseResult<UserInfoModel>>();
		new UserInfoUpdateTask(context, expired).execute(request);
		assertEquals("02000101", expired.await().errorCode);
	}

	@Test
	public void recommendSearchAndWeiboFriends() throws Exception {
		bind("531", "找人");
		RequestUser request = new RequestUser();
		Answer<BaseResultPage<UserInfoModel>> recommend = new Answer<BaseResultPage<UserInfoModel>>();
		new UserRecommendFansTask(context, recommend).execute(request);
		assertEquals(1, recommend.await().result.list.get(0).userId);
		// A one-character keyword is enough for the search to find the seeded name.
		request.keyword = "丽";
		Answer<BaseResultPage<UserInfoModel>> search = new Answer<BaseResultPage<UserInfoModel>>();
		new UserSearchTask(context, search).execute(request);
		assertEquals("丽丽", search.await().result.list.get(0).userNickname);
		// The friends lookup takes the third-party token from openToken.
		request.openToken = "weibo-token";
		Answer<BaseResultPage<UserInfoModel>> weibo = new Answer<BaseResultPage<UserInfoModel>>();
		new WeiboUserFriendTask(context, weibo).execute(request);
		assertEquals("微博小张", weibo.await().result.list.get(0).userNickname);
	}

	@Test
	public void uploadedIconIsServed() throws Exception {
		bind("541", "换头像");
		File icon = new File(context.getCacheDir(), "icon.jpg");
		FileOutputStream out = new FileOutputStream(icon);
		// Writes a 40 by 40 JPEG into the cache directory as the icon to upload.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		RequestUser request = new RequestUser();
		request.iconPath = icon.getPath();
		Answer<BaseResult<UserInfoModel>> uploaded = new Answer<BaseResult<UserInfoModel>>();
		new UserUploadIconTask(context, uploaded).execute(request);
		String url = uploaded.await().result.userIcon;
		// The uploaded icon is served from the local server's picture path.
		assertTrue(url, url.startsWith("http://127.0.0.1:18080/vplus/picture/"));
		FileTransferServiceImpl files = new FileTransferServiceImpl(context);
		File copy = new File(context.getCacheDir(), "copy.jpg");
		files.downloadFile(url, copy);
		byte[] bytes = files.getImageStream(url);
		assertTrue(bytes.length > 0);
		// The downloaded file and the bytes read straight into memory are the same non-empty
		// content.
		assertArrayEquals(bytes, java.nio.file.Files.readAllBytes(copy.toPath()));
	}

	@Test
	public void myVideosDictsReportAndSuggestion() throws Exception {
		bind("551", "举报人");
		RequestUser request = new RequestUser();
		request.userId = 1;
		Answer<BaseResultPage<VideoListModel>> videos = new Answer<BaseResultPage<VideoListModel>>();
		new UserVideoListTask(context, videos).execute(request);
		assertEquals("夜市美食直播", videos.await().result.list.get(0).title);
		request.type = "REPORT";
		Answer<BaseResult<List<UserDictModel>>> dicts = new Answer<BaseResult<List<UserDictModel>>>();
		new UserDictsTask(context, dicts).execute(request);
		// The third REPORT entry has code AD, which the report below uses as its type.
		assertEquals("AD", dicts.await().result.get(2).dictCode);
		request.content = "内容不当";
		request.videoId = 11;
		request.reportType = "AD";
		Answer<BaseResult<?>> report = new Answer<BaseResult<?>>();
		new ReportTask(context, report).execute(request);
		assertEquals(1, report.await().rs);
		Answer<BaseResult<?>> suggestion = new Answer<BaseResult<?>>();
		// The suggestion reuses the report request's content.
		new SuggestionsTask(context, suggestion).execute(request);
		assertEquals(1, suggestion.await().rs);
	}

	@Test
	public void configVerifyCodeAndPlatformToken() throws Exception {
		Answer<BaseResult<ConfigModel>> config = new Answer<BaseResult<ConfigModel>>();
		new ConfigTask(context, config).execute();
		assertEquals("来看直播吧", config.await().result.shareMessage);
		// ConfigTask also stores the config, so DbConfigUtils reads the same share message.
		assertEquals("来看直播吧", DbConfigUtils.getConfigModel(context).shareMessage);
		RequestUser request = new RequestUser();
		request.value = "13800000000";
		Answer<BaseResult<?>> code = new Answer<BaseResult<?>>();
		new VerifyCodeTask(context, code).execute(request);
		assertEquals(1, code.await().rs);
		request.code = "abc";
		// Here the platform token's openId is the code with a wx- prefix.
		assertEquals("wx-abc", new UserServiceImpl(context).getPlatForumToken(request).result.openId);
	}
}
