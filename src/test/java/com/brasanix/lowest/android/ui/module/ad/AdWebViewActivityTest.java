/*
 * Tests the ad page opened with an AdIntentModel that carries URL. open builds and sets up the
 * activity, and bridge fetches the JavaScript interface registered as "MCWebView" on its web view.
 * The tests call bridge methods directly, as page script would, then idle the main looper so
 * effects posted there take place. They cover the loaded URL and the tinted status bar, top-bar
 * changes with reload, copy and close, and a WeChat pay request built from script JSON.
 */
package com.brasanix.lowest.android.ui.module.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.brasanix.lowest.android.ui.module.ad.activity.AdWebViewActivity;
import com.brasanix.lowest.android.ui.widget.MCWebView;
import com.brasanix.lowest.module.ad.model.AdIntentModel;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** the ad page, and what its page script does through the web view's bridge */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewActivityTest {
	/**
	 * A loopback address; the shadow web view only records loaded URLs and fetches nothing.
	 */
	private static final String URL = "http://127.0.0.1:18080/ad/landing";

	private AdWebViewActivity open() {
		AdIntentModel adModel = new AdIntentModel();
		adModel.setUrl(URL);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebViewActivity.class).putExtra("adModel", adModel);
		return Robolectric.buildActivity(AdWebViewActivity.class, intent).setup().get();
	}

	private View view(Activity activity, String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private MCWebView.JsBridge bridge(Activity activity) {
		return (MCWebView.JsBridge) shadowOf((WebView) view(activity, "web_view")).getJavascriptInterface("MCWebView");
	}

	@Test
	public void adPageLoadsItsUrlUnderATintedStatusBar() {
		AdWebViewActivity activity = open();
		assertEquals(URL, shadowOf((WebView) view(activity, "web_view")).getLastLoadedUrl());
		// With the translucent status flag set, the window draws under the status bar, so the page
		// has to supply the tint itself.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
		Drawable topBarColour = view(activity, "web_top_bar").getBackground();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		boolean tinted = false;
		for (int i = 0; i < decor.getChildCount(); i++) {
			// Compares drawable references, not colours, so a decor child passes only if it reuses
			// the top bar's own background drawable.
			tinted |= decor.getChildAt(i).getBackground() == topBarColour;
		}
		assertTrue(tinted);
	}

	@Test
	public void pageScriptChangesTheTopBarAndClosesThePage() {
		AdWebViewActivity activity = open();
		// Asks for a refresh button as button2 and a single more-menu entry that copies URL; with
		// this config the left button ends up gone.
		bridge(activity).changeTop("{\"button2\":{\"name\":\"刷新\",\"type\":\"refresh\"},"
				+ "\"more\":[{\"name\":\"复制链接\",\"type\":\"copy\",\"url\":\"" + URL + "\"}]}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view(activity, "web_left_btn").getVisibility());
		Button right = (Button) view(activity, "web_right_btn");
		assertEquals("刷新", right.getText().toString());
		right.performClick();
		// Exactly one reload, from the single click.
		assertEquals(1, shadowOf((WebView) view(activity, "web_view")).getReloadInvocations());
		view(activity, "web_more_btn").performClick();
		// The more button opens an alert dialog, and item 0 is the copy entry, the only one given.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		bridge(activity).closePage();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pageScriptPaysThroughWeChat() {
		AdWebViewActivity activity = open();
		// The static sent list can keep requests from other tests, so this call's request sits at
		// the size taken before paying.
		int sent = WXAPIFactory.sent.size();
		bridge(activity).pay("{\"appid\":\"wx01\",\"partnerid\":\"p01\",\"prepayid\":\"pre01\",\"attach\":\"Sign=WXPay\","
				+ "\"noncestr\":\"n01\",\"timestamp\":\"1700000000\",\"sign\":\"s01\"}");
		shadowOf(Looper.getMainLooper()).idle();
		PayReq req = (PayReq) WXAPIFactory.sent.get(sent);
		// Each JSON field lands in one PayReq field in this order; note that "attach" fills
		// packageValue.
		assertArrayEquals(new String[] { "wx01", "p01", "pre01", "Sign=WXPay", "n01", "1700000000", "s01" },
				new String[] { req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign });
	}
}
