package com.pelmevex.vplus.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.sdb.VPShareDb;

/** the user calls, each through its task as the app starts it */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest extends VplusTestBase {

	@Test
	public void bindStoresTokenUserAndRongToken() throws Exception {
		BaseResult<UserModel> result = bind("501", "论坛小李");
		assertEquals("501", result.result.user.openId);
		assertEquals(result.result.token, VPShareDb.getInstance(context).getString("token"));
		assertEquals(result.result.user.userId, DbUserUtils.getUserInfo(context).userId);
		assertEquals("论坛小李", DbUserUtils.getUserInfo(context).userNickname);
		for (int i = 0; i < 200 && VPShareDb.getInstance(context).getString("rong_token").isEmpty(); i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(VPShareDb.getInstance(context).getString("rong_token").startsWith("rong-"));
		assertEquals(result.result.user.userId, bind("501", "论坛小李").result.user.userId);
		assertFalse(result.result.user.userId == bind("502", "别人").result.user.userId);
	}
}
