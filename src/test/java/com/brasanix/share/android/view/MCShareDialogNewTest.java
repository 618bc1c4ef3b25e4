/*
 * Drives MCShareDialogNew inside a Robolectric MainActivity: each test opens the dialog with a
 * share model, reads the labels of its target row, taps a target and checks where the share went.
 * The results are read from the lists of sent requests on the SDK classes, from the next intent
 * the activity started, and from ShareRoutes.shareLog on the local server. open stores the dialog
 * in a field that tap then checks. Before tapping, tests save the current sizes of these lists and
 * read only entries past them, so entries from earlier work are skipped.
 */
package com.brasanix.share.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.share.android.activity.MCWeiboSinaShareActivity;
import com.pelmevex.app130055.MainActivity;
import com.pelmevex.server.ReplacementServer;
import com.pelmevex.server.ShareRoutes;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

@RunWith(RobolectricTestRunner.class)
public class MCShareDialogNewTest {

	/**
	 * Same host and port as the share web page URL checked below, so shares point at the local
	 * server.
	 */
	private static final String LINK = "http://127.0.0.1:18080/topic/1";

	private MainActivity activity;
	private MCResource resource;
	private MCShareDialogNew dialog;

	@Before
	public void setUp() throws Exception {
		// The server is started before the activity is built, and again in every test's setup.
		ReplacementServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		resource = MCResource.getInstance(activity);
	}

	/**
	 * With type 1 the WeChat link is LINK itself. With type 2 and params it becomes the share web
	 * page, as the tests show.
	 */
	private MCShareModel model(int type, String title) {
		MCShareModel model = new MCShareModel();
		model.setType(type);
		model.setTitle(title);
		model.setContent("内容");
		model.setLinkUrl(LINK);
		// Each logged share must carry this value as forumKey (checked in logged).
		model.setAppKey("forum1");
		return model;
	}

	private ViewGroup open(MCShareModel model) {
		dialog = new MCShareDialogNew(activity, 0, model);
		dialog.show();
		// The scroll view's first child is the row with one item per target. tap and labels index
		// into its children.
		return (ViewGroup) ((ViewGroup) dialog.findViewById(resource.getViewId("id_horizontalScrollView"))).getChildAt(0);
	}

	private List<String> labels(ViewGroup row) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			// Each item's label is found by id inside that item, not in the dialog as a whole.
			labels.add(((TextView) row.getChildAt(i).findViewById(resource.getViewId("mc_share_view_item_text"))).getText().toString());
		}
		return labels;
	}

	/** taps the target and returns once its dialog is dismissed */
	private void tap(ViewGroup row, int index) {
		row.getChildAt(index).performClick();
		// Idling the main looper runs posted work, such as the dismiss and any activity start,
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// Each target tested here closes the dialog once tapped, so each tap needs a fresh open.
		assertFalse(dialog.isShowing());
	}

	/** the platform codes of the shares logged after the first `from`, sorted, once `count` arrived */
	private List<String> logged(int from, int count) throws InterruptedException {
		// Polls at most 100 times at 50 ms, about 5 s, because log entries arrive from another
		// thread. It does not fail on a timeout; a short list fails the caller's comparison
		// instead.
		for (int i = 0; i < 100 && ShareRoutes.shareLog.size() < from + count; i++) {
			Thread.sleep(50);
		}
		List<String> types = new ArrayList<String>();
		// Takes every entry from from to the end, so extra entries beyond count also fail the
		// comparison.
		for (Map<String, String> share : ShareRoutes.shareLog.subList(from, ShareRoutes.shareLog.size())) {
			assertEquals("forum1", share.get("forumKey"));
			types.add(share.get("platType"));
		}
		// Sorted, because entries can arrive in a different order from the taps.
		Collections.sort(types);
		return types;
	}

	@Test
	public void dialogListsEachConfiguredTargetAndMoreAndCancelCloses() {
		ViewGroup row = open(model(2, "标题"));
		// Index order is WeChat chat, Moments, QZone, QQ, Weibo, then the more item at index 5.
		assertEquals(java.util.Arrays.asList("微信好友", "朋友圈", "QQ空间", "QQ", "新浪微博", "更多"), labels(row));
		dialog.findViewById(resource.getViewId("cancel_btn")).performClick();
		assertFalse(dialog.isShowing());
		// built without a model, it still shows
		dialog = new MCShareDialogNew(activity, 0);
		// The constructor without a model still builds a dialog that shows.
		dialog.show();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void moreSendsTitleContentAndLink() {
		ViewGroup row = open(model(2, "标题"));
		tap(row, 5);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("标题", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// EXTRA_TEXT is the content, a space, the link and a trailing space.
		assertEquals("内容 " + LINK + " ", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void eachPlatformSharesThroughItsStandInAndIsLogged() throws Exception {
		int logged = ShareRoutes.shareLog.size(), wx = WXAPIFactory.sent.size(), qq = Tencent.sent.size();
		// Taps targets 0 to 3, opening a new dialog each time because each tap dismisses the
		// previous one.
		for (int i = 0; i < 4; i++) {
			tap(open(model(1, "标题")), i);
		}
		// The four platType codes, sorted as strings.
		assertEquals(java.util.Arrays.asList("20", "25", "26", "27"), logged(logged, 4));

		// Chat and Moments each send one request, in tap order, which the next two lines rely on.
		assertEquals(wx + 2, WXAPIFactory.sent.size());
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.sent.get(wx);
		SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.sent.get(wx + 1);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
		// The appId comes from the app's configured WeChat id.
		assertEquals("wx0000000000000001", chat.appId);
		assertEquals("标题", chat.message.title);
		assertEquals(LINK, chat.message.webpageUrl);

		// The QZone request is sent first, then QQ, matching tap order.
		Bundle qzone = Tencent.sent.get(qq), qqShare = Tencent.sent.get(qq + 1);
		assertEquals("QZONE", qzone.getString("target"));
		assertEquals("QQ", qqShare.getString("target"));
		assertEquals("1100000001", qqShare.getString("appId"));
		assertEquals("内容", qqShare.getString("summary"));
	}

	@Test
	public void pictureWithoutTitleGoesFromQZoneToQQ() throws Exception {
		int logged = ShareRoutes.shareLog.size(), qq = Tencent.sent.size();
		// Index 2 is QZone. With an empty title, one share is logged and the request goes out with
		// target QQ.
		tap(open(model(1, "")), 2);
		assertEquals(Collections.singletonList("25"), logged(logged, 1));
		assertEquals("QQ", Tencent.sent.get(qq).getString("target"));
	}

	@Test
	public void webShareLinksToTheShareWebPageWithItsParams() throws Exception {
		MCShareModel model = model(2, "标题");
		// The immutable singleton map is wrapped in a HashMap, so the params map passed in can be
		// changed.
		model.setParams(new java.util.HashMap<String, String>(Collections.singletonMap("tid", "7")));
		int wx = WXAPIFactory.sent.size();
		tap(open(model), 0);
		String url = ((SendMessageToWX.Req) WXAPIFactory.sent.get(wx)).message.webpageUrl;
		assertTrue(url, url.startsWith("http://127.0.0.1:18080/share/shareWeb.do?"));
		// tid=7 may be the first or a later query parameter, but another parameter must follow it.
		assertTrue(url, url.contains("?tid=7&") || url.contains("&tid=7&"));
		assertTrue(url, url.contains("forumKey=forum1&"));
	}

	@Test
	public void targetWithoutAppIdIsLeftOut() throws Exception {
		// Swaps MCResource's private res for a Resources subclass that returns a placeholder
		// WeChat app id and a blank Tencent app id.
		Field field = MCResource.class.getDeclaredField("res");
		field.setAccessible(true);
		final Resources real = (Resources) field.get(resource);
		// Both ids are looked up on the real resources before the swap, so the override can
		// compare against them.
		final int wechat = real.getIdentifier("mc_wechat_appid", "string", activity.getPackageName());
		final int tencent = real.getIdentifier("mc_tencent_appid", "string", activity.getPackageName());
		// Built on the real assets, metrics and configuration, so every other lookup still works
		// as before.
		field.set(resource, new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public String getString(int id) {
				return id == wechat ? "{mc_wechat_appid}" : id == tencent ? " " : super.getString(id);
			}
		});
		try {
			// Both WeChat targets and both Tencent targets drop out, leaving Weibo and more.
			assertEquals(java.util.Arrays.asList("新浪微博", "更多"), labels(open(model(2, "标题"))));
		} finally {
			// Restored in finally, so later lookups through this instance use the real resources
			// even if the check fails.
			field.set(resource, real);
		}
	}

	@Test
	public void weiboOpensItsShareScreenWithTheModelAndSends() throws Exception {
		int logged = ShareRoutes.shareLog.size();
		// Index 4 is Weibo. It starts the share activity instead of sending straight away.
		tap(open(model(2, "标题")), 4);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MCWeiboSinaShareActivity.class.getName(), intent.getComponent().getClassName());
		// The Weibo share is logged as soon as the share screen opens, before anything is sent.
		assertEquals(Collections.singletonList("1"), logged(logged, 1));

		// The share activity is built from the started intent, so it receives the model the dialog
		// put there.
		MCWeiboSinaShareActivity weibo = Robolectric.buildActivity(MCWeiboSinaShareActivity.class, intent).setup().get();
		TextView text = (TextView) weibo.findViewById(resource.getViewId("mc_share_edit_text"));
		// The edit box is prefilled with the title, content and link, separated by spaces.
		assertEquals("标题 内容 " + LINK, text.getText().toString());
		// The edited text is what gets sent, not the prefilled text.
		text.setText("看看这个");
		weibo.findViewById(resource.getViewId("mc_share_sure")).performClick();
		WeiboMessage sent = WeiboShareSDK.sent.get(WeiboShareSDK.sent.size() - 1);
		assertEquals("看看这个", sent.text);
		assertEquals("3000000001", sent.appKey);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// After a successful send, a toast shows and the activity finishes.
		assertTrue(weibo.isFinishing());
	}
}
