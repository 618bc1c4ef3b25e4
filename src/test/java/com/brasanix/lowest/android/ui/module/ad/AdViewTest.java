package com.brasanix.lowest.android.ui.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brasanix.lowest.android.ui.module.ad.activity.AdWebViewActivity;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.android.ui.module.ad.widget.AdWebView;
import com.brasanix.lowest.android.ui.module.ad.widget.ListImgView;
import com.brasanix.lowest.module.ad.model.AdIntentModel;
import com.pelmevex.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	/** the ad slot of row position, once the server's ads have come */
	private AdView showAd(Activity activity, int position) throws Exception {
		ReplacementServer.start();
		AdView adView = new AdView(activity);
		activity.setContentView(adView);
		adView.showAd("", position, 10, 14, false, new AdView.LineModel());
		for (int i = 0; i < 250 && adView.getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return adView;
	}

	private AdIntentModel nextAdPage(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdWebViewActivity.class.getName(), intent.getComponent().getClassName());
		return (AdIntentModel) intent.getSerializableExtra("adModel");
	}

	@Test
	public void rowSlotShowsThePictureAdAndOpensItsPage() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdView adView = showAd(activity, 1);
		assertEquals(View.VISIBLE, adView.getVisibility());
		ListImgView ad = (ListImgView) adView.getChildAt(0);
		assertEquals("论坛周年庆", ((TextView) ad.getChildAt(0)).getText().toString());
		assertEquals("签到领积分，好礼送不停", ((TextView) ad.getChildAt(2)).getText().toString());
		assertEquals("广告", ((TextView) ad.getChildAt(3)).getText().toString());
		ad.performClick();
		AdIntentModel page = nextAdPage(activity);
		assertEquals(1, page.getAid());
		assertTrue(page.getUrl().contains("论坛周年庆"));
		// a row the server places no ad at stays hidden
		assertEquals(View.GONE, showAd(activity, 2).getVisibility());
	}

	@Test
	public void htmlAdLoadsAndItsLinkOpensTheAdPage() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdWebView ad = (AdWebView) showAd(activity, 3).getChildAt(0);
		assertEquals(ad.getAdModel().getAdu(), shadowOf(ad).getLastLoadedUrl());
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://127.0.0.1:18080/ad/landing");
		AdIntentModel page = nextAdPage(activity);
		assertEquals("http://127.0.0.1:18080/ad/landing", page.getUrl());
		assertEquals(2, page.getAid());
		assertEquals(3, page.getPo());
	}
}
