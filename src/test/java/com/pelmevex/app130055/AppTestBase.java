package com.pelmevex.app130055;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.discuz.android.user.helper.UserManageHelper;
import com.brasanix.discuz.module.live.fragment.VideoLiveFragment;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserModel;
import com.pelmevex.server.ReplacementServer;

/** the app against the replacement server, the host's vplus config in place */
public abstract class AppTestBase {

	protected Context context;

	@Before
	public void startServer() throws Exception {
		ReplacementServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** signs in to the forum as the seeded user xiaoming */
	protected void signIn() {
		// rs is 1 on a successful login.
		assertEquals(1, UserManageHelper.getInstance(context).login("xiaoming", "123456").getRs());
	}

	/** signs in and binds the forum user to vplus as the live tab does */
	protected void signInAndBind() throws Exception {
		signIn();
		// An array so the callback can write it; -1 until an answer comes.
		final int[] rs = { -1 };
		VideoLiveFragment.bindUser(context, new TaskDelegate<BaseResult<UserModel>>() {
			public void onPostExecute(BaseResult<UserModel> result) {
				rs[0] = result.rs;
			}
		});
		until(() -> rs[0] == 1);
	}

	/** runs the main looper (where tasks answer), its clock 10 ms on each turn, until done holds */
	public static void until(Callable<Boolean> done) throws Exception {
		// At most 500 turns, each moving the looper clock 10 ms and sleeping 10 ms, so at least 5
		// s. Unlike a plain poll it fails with "timed out", after one last check.
		for (int i = 0; i < 500 && !done.call(); i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}

	/** the view named name */
	public static <T extends View> T view(Activity activity, String name) {
		// Unchecked cast: a wrong T fails at the caller's assignment; an unknown name gives null.
		return (T) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	/** the first shown TextView under view whose text is text, or null */
	public static View find(View view, String text) {
		// A hidden or gone view hides its whole subtree; only the views from view downward are
		// checked, not its parents.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		// Depth first, in child order, so the first match in that order wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** the text of every shown TextView under view, one a line */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		// Same visibility rule as find; every line ends in '\n', and nothing shown gives "".
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				out.append(((TextView) view).getText()).append('\n');
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
