/*
 * Opens UserAdviceActivity as a signed-in user, with the type, a videoId of 11 and a userId of 1
 * passed as extras. The "REPORT" test goes through the refusals in turn, then picks a reason and
 * checks the request sent to the server. The suggestion test checks that the reason box is hidden,
 * then sends.
 */
package com.pelmevex.vplus.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmevex.app130055.AppTestBase;
import com.pelmevex.server.ReplacementServer;
import com.pelmevex.vplus.ui.activity.UserAdviceActivity;

/** reporting a video and sending a suggestion */
@RunWith(RobolectricTestRunner.class)
public class UserAdviceActivityTest extends AppTestBase {

	/**
	 * the type extra decides the mode: "REPORT" shows the list of reasons, and "suggestions" hides
	 * it
	 */
	private UserAdviceActivity open(String type) throws Exception {
		signInAndBind();
		return Robolectric.buildActivity(UserAdviceActivity.class, new Intent(context, UserAdviceActivity.class)
				.putExtra("type", type).putExtra("videoId", 11L).putExtra("userId", 1L)).setup().get();
	}

	/**
	 * the toast is read right after the click, so this helper only checks refusals that happen on
	 * the click itself, not after a request to the server
	 */
	private void submit(UserAdviceActivity activity, String text, String toast) {
		((EditText) view(activity, "content_edit")).setText(text);
		view(activity, "submit_btn").performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportPicksReasonAndSends() throws Exception {
		final UserAdviceActivity activity = open("REPORT");
		final ListView reasons = view(activity, "list_view");
		// the reasons load asynchronously, so the test waits until all three are listed
		until(() -> reasons.getAdapter().getCount() == 3);
		// a single space is refused the same as empty text, so the content is trimmed before the
		// check
		submit(activity, " ", "内容不能为空");
		// 101 copies of one character, made by replacing the NULs of a 101-char array
		submit(activity, new String(new char[101]).replace('\0', '长'), "内容太长了");
		// the counter shows -1 for 101 characters, which puts the limit at 100
		assertEquals("-1", text(view(activity, "number_tip")).trim());
		submit(activity, "直播内容违规", "请选择举报原因");
		// the second reason, at index 1, is the one sent to the server as reportType POLITICS
		shadowOf(reasons).performItemClick(1);
		view(activity, "submit_btn").performClick();
		until(() -> activity.isFinishing());
		assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
		// the report is the last request in the server log
		ReplacementServer.Request sent = ReplacementServer.start().log.get(ReplacementServer.start().log.size() - 1);
		assertEquals("/vplus/api/user/getReport", sent.path);
		assertEquals("POLITICS", sent.get("reportType"));
	}

	@Test
	public void suggestionSends() throws Exception {
		final UserAdviceActivity activity = open("suggestions");
		assertEquals(View.GONE, view(activity, "report_type_box").getVisibility());
		assertEquals("意见反馈", text(view(activity, "mc_forum_title_text")).trim());
		((EditText) view(activity, "content_edit")).setText("希望增加回放");
		view(activity, "submit_btn").performClick();
		until(() -> activity.isFinishing());
		assertEquals("反馈已提交，谢谢", ShadowToast.getTextOfLatestToast());
	}
}
