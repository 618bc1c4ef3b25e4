/*
 * Base for the vplus tests: before each test, it starts ReplacementServer and sets up
 * NorraTecManager with a config that returns FORUM_KEY and reports the forum login as done. Every
 * other hook in that config does nothing. Answer turns a task's asynchronous callback into a
 * blocking call: the task posts its result to the main looper, and await keeps running that looper
 * until the result arrives. bind signs in a forum user through UserBindTask and fails the test
 * unless rs is 1.
 */
package com.pelmevex.vplus.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.pelmevex.server.ReplacementServer;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.task.UserBindTask;
import com.pelmevex.vplus.ui.delegate.NorraTecResultDelegate;
import com.pelmevex.vplus.ui.delegate.NorraTecUserInfoDelegate;
import com.pelmevex.vplus.ui.manager.NorraTecConfig;
import com.pelmevex.vplus.ui.manager.NorraTecManager;

/** runs the vplus tasks against the replacement server, for a user of the app's forum (mc_forum_key) */
public abstract class VplusTestBase {

	/**
	 * this key is used both by the config and by bind's requests, so the two always name the same
	 * forum
	 */
	protected static final String FORUM_KEY = "pelmevex130055";
	protected Context context;

	@Before
	public void startServer() throws Exception {
		ReplacementServer.start();
		context = RuntimeEnvironment.getApplication();
		NorraTecManager.getInstance().init(new NorraTecConfig() {
			public void launchApp(Activity activity) {
			}
			public void share(Context context, String title, String desc, String url, String imgUrl) {
			}
			public void bindUser(NorraTecResultDelegate delegate) {
			}
			public String getForumKey() {
				return FORUM_KEY;
			}
			public void requestUserInfo(long uid, NorraTecUserInfoDelegate delegate) {
			}
			// the forum login is always reported as done, so the tasks can go ahead without an
			// interactive login
			public boolean checkDzLogin() {
				return true;
			}
			public void requestFollow(long uid, boolean follow, NorraTecUserInfoDelegate delegate) {
			}
		});
	}

	/** a task's delegate that keeps the answer */
	public static class Answer<R> extends TaskDelegate<R> {
		/**
		 * public so tests can read the answer again after await returns
		 */
		public R result;
		boolean done;

		public void onPreExecute() {
		}

		/**
		 * this runs on the main looper, which is why await has to idle that looper before done
		 * becomes true
		 */
		public void onPostExecute(R result) {
			this.result = result;
			done = true;
		}

		/** waits for the task's answer, running the main looper */
		public R await() throws InterruptedException {
			// waits at most 1000 rounds of 10 ms, about ten seconds plus the looper work, before
			// the assertion fails with "no answer"
			for (int i = 0; i < 1000 && !done; i++) {
				ShadowLooper.idleMainLooper();
				// the sleep gives the task's background work time to finish between idles
				Thread.sleep(10);
			}
			assertTrue("no answer", done);
			return result;
		}
	}

	/** binds the forum user as the live tab does (VideoLiveFragment.bindUser) */
	protected BaseResult<UserModel> bind(String forumUserId, String nickname) throws Exception {
		RequestUser request = new RequestUser();
		request.forumKey = FORUM_KEY;
		request.openUserId = forumUserId;
		// the login name is derived from the id, so each forum user gets a distinct name
		request.openName = forumUserId + "@example.com";
		request.openNickname = nickname;
		request.openSex = "m";
		request.source = "5";
		Answer<BaseResult<UserModel>> answer = new Answer<BaseResult<UserModel>>();
		new UserBindTask(context, answer).execute(request);
		BaseResult<UserModel> result = answer.await();
		// checking rs here stops a test at a failed bind instead of letting it fail later in a
		// less clear way
		assertEquals(1, result.rs);
		return result;
	}
}
