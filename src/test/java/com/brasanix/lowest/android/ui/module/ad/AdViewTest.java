/*
 * Checks that topic-list rows show the ads sent by the local replacement server, and that tapping
 * an ad opens the ad page. openBoard starts the server, sets up the list for a board id and waits
 * for its adapter. adSlot builds one row's view and finds its ad slot, and showAd then waits until
 * that slot has children. nextAdPage reads the recorded started intent and the AdIntentModel it
 * carries. Board 2 is checked for a picture ad with its texts, and board 5 for an HTML ad whose
 * link opens the page.
 */
package com.brasanix.lowest.android.ui.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.discuz.activity.TopicListActivity;
import com.brasanix.lowest.android.ui.module.ad.activity.AdWebViewActivity;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.android.ui.module.ad.widget.AdWebView;
import com.brasanix.lowest.android.ui.module.ad.widget.ListImgView;
import com.brasanix.lowest.module.ad.model.AdIntentModel;
import com.pelmevex.server.ReplacementServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	/**
	 * Checks done before each sleep and polls up to 250 times, 20 ms apart, about five seconds at
	 * most, idling the main looper each round so posted callbacks run. On timeout it returns
	 * quietly and the next assertion fails.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** a board's topic list, loaded */
	private TopicListActivity openBoard(long boardId) throws Exception {
		// Started before the activity so the list's first loads have a server to reach.
		ReplacementServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("boardId", boardId);
		TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
		final ListView listView = (ListView) list.findViewById(list.getResources().getIdentifier("topic_list", "id", list.getPackageName()));
		// The list fills asynchronously; without an adapter there are no rows to ask for.
		waitFor(() -> listView.getAdapter() != null);
		return list;
	}

	/** the ad slot of the list's row at position */
	private AdView adSlot(Activity list, int position) {
		ListView listView = (ListView) list.findViewById(list.getResources().getIdentifier("topic_list", "id", list.getPackageName()));
		// A null convertView makes the adapter build a fresh row on each call, so every call
		// returns a new slot rather than one on screen.
		View row = listView.getAdapter().getView(position, null, listView);
		return (AdView) row.findViewById(list.getResources().getIdentifier("adView", "id", list.getPackageName()));
	}

	/** the ad slot, once the server's ads have come */
	private AdView showAd(Activity list, int position) throws Exception {
		final AdView adView = adSlot(list, position);
		// The slot gains children only once ad data has arrived, so a child count above zero marks
		// the ad as shown.
		waitFor(() -> adView.getChildCount() > 0);
		return adView;
	}

	private AdIntentModel nextAdPage(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails on the class name first if the click opened some other screen, before the extra is
		// cast.
		assertEquals(AdWebViewActivity.class.getName(), intent.getComponent().getClassName());
		return (AdIntentModel) intent.getSerializableExtra("adModel");
	}

	@Test
	public void rowSlotShowsThePictureAdAndOpensItsPage() throws Exception {
		Activity activity = openBoard(2);
		AdView adView = showAd(activity, 1);
		assertEquals(View.VISIBLE, adView.getVisibility());
		// Children 0, 2 and 3 are checked by index in the picture ad's layout; child 1 is not
		// checked.
		ListImgView ad = (ListImgView) adView.getChildAt(0);
		assertEquals("论坛周年庆", ((TextView) ad.getChildAt(0)).getText().toString());
		assertEquals("签到领积分，好礼送不停", ((TextView) ad.getChildAt(2)).getText().toString());
		assertEquals("广告", ((TextView) ad.getChildAt(3)).getText().toString());
		ad.performClick();
		AdIntentModel page = nextAdPage(activity);
		assertEquals(1, page.getAid());
		// Only containment is checked: the page URL must carry the ad's title.
		assertTrue(page.getUrl().contains("论坛周年庆"));
		// a row the server places no ad at stays hidden
		assertEquals(View.GONE, adSlot(activity, 2).getVisibility());
	}

	@Test
	public void htmlAdLoadsAndItsLinkOpensTheAdPage() throws Exception {
		Activity activity = openBoard(5);
		AdWebView ad = (AdWebView) showAd(activity, 0).getChildAt(0);
		assertEquals(ad.getAdModel().getAdu(), shadowOf(ad).getLastLoadedUrl());
		// Calls the ad's web view client as a link navigation inside the HTML ad would, so the
		// client, not the web view, opens the ad page.
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://127.0.0.1:18080/ad/landing");
		AdIntentModel page = nextAdPage(activity);
		assertEquals("http://127.0.0.1:18080/ad/landing", page.getUrl());
		assertEquals(2, page.getAid());
		assertEquals(0, page.getPo());
	}
}
