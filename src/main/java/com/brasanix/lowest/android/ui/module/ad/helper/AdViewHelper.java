/*
 * Fetches each ad list from the ad server in the background, keyed by its tag, and keeps it for as
 * long as the single instance lives. It also supplies the click listener that opens a tapped ad in
 * AdWebViewActivity. Views that ask for a list still in flight are queued per tag, and each gets
 * showAd() when the list arrives.
 */
package com.brasanix.lowest.android.ui.module.ad.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.brasanix.lowest.android.ui.module.ad.activity.AdWebViewActivity;
import com.brasanix.lowest.android.ui.module.ad.widget.AdView;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.module.ad.model.AdIntentModel;
import com.brasanix.lowest.module.ad.model.AdModel;
import com.google.gson.Gson;
import com.pelmevex.vplus.model.utils.VPHttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad lists from the ad server (asked once per list), and what a tap on an ad does.
 */
public class AdViewHelper {
	private static final String TAG = "AdViewHelper";
	private static AdViewHelper helper;

	private Context context;
	/**
	 * Both maps are used only in getAdList and onPostExecute, never in doInBackground. A tag is in
	 * waitingViews only while its request runs.
	 */
	private HashMap<String, List<AdModel>> adLists = new HashMap<String, List<AdModel>>();
	private HashMap<String, List<AdView>> waitingViews = new HashMap<String, List<AdView>>();

	private View.OnClickListener adViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view's tag must hold an AdModel. Its adu, po and aid are copied into the
			// "adModel" extra that AdWebViewActivity reads.
			AdModel adModel = (AdModel) v.getTag();
			AdIntentModel intentModel = new AdIntentModel();
			intentModel.setUrl(adModel.getAdu());
			intentModel.setPo(adModel.getPo());
			intentModel.setAid(adModel.getAid());
			Intent intent = new Intent(v.getContext(), AdWebViewActivity.class);
			intent.putExtra("adModel", intentModel);
			v.getContext().startActivity(intent);
		}
	};

	private AdViewHelper(Context context) {
		// The application context is kept so that the single instance holds no activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized AdViewHelper getInstance(Context context) {
		if (helper == null) {
			helper = new AdViewHelper(context);
		}
		return helper;
	}

	public View.OnClickListener getAdViewClickListener() {
		return adViewClickListener;
	}

	/**
	 * The ads of list adTag, or null while they are asked for: then the view is shown again when
	 * they come.
	 */
	public List<AdModel> getAdList(final String adTag, AdView waitingView) {
		if (adLists.containsKey(adTag)) {
			return adLists.get(adTag);
		}
		List<AdView> views = waitingViews.get(adTag);
		// Only the first caller for a tag starts a request. Later callers join the same queue, and
		// a view already queued is not added twice.
		if (views == null) {
			views = new ArrayList<AdView>();
			waitingViews.put(adTag, views);
			new AsyncTask<Void, Void, List<AdModel>>() {
				@Override
				protected List<AdModel> doInBackground(Void... params) {
					return requestAdList(adTag);
				}

				@Override
				protected void onPostExecute(List<AdModel> result) {
					// The list is cached before the views are told, so each showAd() call finds it
					// in adLists instead of queuing itself again.
					adLists.put(adTag, result);
					for (AdView view : waitingViews.remove(adTag)) {
						view.showAd();
					}
				}
			}.execute();
		}
		if (!views.contains(waitingView)) {
			views.add(waitingView);
		}
		return null;
	}

	private List<AdModel> requestAdList(String adTag) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("adTag", adTag == null ? "" : adTag);
		try {
			AdListResult result = new Gson().fromJson(VPHttpClientUtil.doGetRequest(
					MCResource.getInstance(context).getString("mc_ad_url") + "getAdList", params, context), AdListResult.class);
			if (result != null && result.list != null) {
				return result.list;
			}
		} catch (Exception e) {
			MCLogUtil.e(TAG, "" + e);
		}
		// A failed or empty reply yields an empty list. That list is cached like any other, so the
		// tag shows no ads and is not requested again.
		return new ArrayList<AdModel>();
	}

	private static class AdListResult {
		List<AdModel> list;
	}
}
