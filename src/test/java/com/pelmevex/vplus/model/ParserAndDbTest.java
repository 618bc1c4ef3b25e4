/*
 * Covers error branches of UserServiceParser, the fallback to cached config when the server is
 * down, and the database helpers for the user row and dictionary entries. The server test stops
 * ReplacementServer and restarts it in finally, so later tests still have a server. The database
 * tests start by clearing their tables, so they do not depend on earlier tests.
 */
package com.pelmevex.vplus.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.pelmevex.server.ReplacementServer;
import com.pelmevex.vplus.model.db.utils.DbConfigUtils;
import com.pelmevex.vplus.model.db.utils.DbUserJobsUtils;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.ConfigModel;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.pelmevex.vplus.model.model.UserInfoModel;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.service.parser.UserServiceParser;
import com.pelmevex.vplus.model.task.ConfigTask;
import com.pelmevex.vplus.model.task.UserDictsTask;

/** the parser's error branches and the database helpers' paths */
@RunWith(RobolectricTestRunner.class)
public class ParserAndDbTest extends VplusTestBase {

	@Test
	public void parserTurnsFailuresIntoErrorResults() {
		UserServiceParser parser = new UserServiceParser();
		// connect_failed passed as a raw response becomes rs 0, type 1 and the network-failure
		// message.
		BaseResult<UserModel> failed = parser.parseUserModel(context, "connect_failed");
		assertEquals(0, failed.rs);
		assertEquals(1, failed.type);
		assertEquals("网络连接失败，请稍后重试", failed.errorDesc);
		// rs 1 with a result that has no list still gives the parse-error message.
		assertEquals("数据解析错误", parser.parseUsers(context, "{\"rs\":1,\"result\":{\"hasNext\":true}}").errorDesc);
		// Text that is not JSON gives the parse-error message.
		assertEquals("数据解析错误", parser.parse(context, "<html>").errorDesc);
		assertEquals("网络连接失败，请稍后重试", parser.parseUsers(context, "connect_failed").errorDesc);
	}

	@Test
	public void serverDownShowsConnectionErrorAndKeepsCachedConfig() throws Exception {
		Answer<BaseResult<ConfigModel>> config = new Answer<BaseResult<ConfigModel>>();
		new ConfigTask(context, config).execute();
		// The first fetch, with the server running, fills the config cache used below.
		config.await();
		ReplacementServer.stop();
		try {
			Answer<BaseResult<ConfigModel>> cached = new Answer<BaseResult<ConfigModel>>();
			new ConfigTask(context, cached).execute();
			// With the server stopped, ConfigTask still answers rs 1 with the cached share
			// message.
			assertEquals(1, cached.await().rs);
			assertEquals("来看直播吧", cached.result.result.shareMessage);
			RequestUser request = new RequestUser();
			request.type = "REPORT";
			Answer<BaseResult<List<UserDictModel>>> dicts = new Answer<BaseResult<List<UserDictModel>>>();
			new UserDictsTask(context, dicts).execute(request);
			// The dictionaries fall back to nothing: rs 0 and a toast with the network-failure
			// message.
			assertEquals(0, dicts.await().rs);
			assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		} finally {
			ReplacementServer.start();
		}
	}

	@Test
	public void userRowSavedFoundAndDeleted() {
		DbUserUtils.deleteAllUser(context);
		// With no row, getUserInfo still returns an object, with userId 0.
		assertEquals(0, DbUserUtils.getUserInfo(context).userId);
		UserModel model = new UserModel();
		model.token = "t";
		model.user = new UserInfoModel();
		model.user.userId = 7;
		model.user.openId = "77";
		DbUserUtils.saveUserInfo(context, model);
		model.user.userId = 8;
		// Saved again with the same token and openId but userId 8, and 8 is what is read back.
		DbUserUtils.saveUserInfo(context, model);
		assertEquals(8, DbUserUtils.getUserInfo(context).userId);
		assertEquals("t", DbUserUtils.getUserInfo(context).token);
		DbUserUtils.deleteAllUser(context);
		assertEquals(0, DbUserUtils.getUserInfo(context).userId);
		// No config has been stored in this test, so getConfigModel returns null.
		assertNull(DbConfigUtils.getConfigModel(context));
	}

	@Test
	public void dictEntriesOfATypeAreReplacedNotOverwritten() {
		DbUserJobsUtils.deleteAllUserJobs(context);
		// An empty table may give either null or an empty list.
		assertTrue(DbUserJobsUtils.getUserJobs(context, "REPORT") == null
				|| DbUserJobsUtils.getUserJobs(context, "REPORT").isEmpty());
		DbUserJobsUtils.saveUserJobs(context, dicts("REPORT", "A"), "REPORT");
		DbUserJobsUtils.saveUserJobs(context, dicts("OTHER", "X"), "OTHER");
		// Saving REPORT again replaces its earlier entry, so only B, C and D remain, in save
		// order, while OTHER is untouched.
		DbUserJobsUtils.saveUserJobs(context, dicts("REPORT", "B", "C", "D"), "REPORT");
		List<UserDictModel> stored = DbUserJobsUtils.getUserJobs(context, "REPORT");
		assertEquals(3, stored.size());
		assertEquals("B C D", stored.get(0).dictCode + " " + stored.get(1).dictCode + " " + stored.get(2).dictCode);
		assertEquals("X", DbUserJobsUtils.getUserJobs(context, "OTHER").get(0).dictCode);
		DbUserJobsUtils.deleteAllUserJobs(context);
		// After everything is deleted, a lookup gives an empty list, not null.
		assertTrue(DbUserJobsUtils.getUserJobs(context, "OTHER").isEmpty());
	}

	/**
	 * Builds one UserDictModel per code, all of the given type.
	 */
	private static List<UserDictModel> dicts(String type, String... codes) {
		List<UserDictModel> list = new ArrayList<UserDictModel>();
		for (String code : codes) {
			UserDictModel dict = new UserDictModel();
			dict.dictType = type;
			dict.dictCode = code;
			list.add(dict);
		}
		return list;
	}
}
