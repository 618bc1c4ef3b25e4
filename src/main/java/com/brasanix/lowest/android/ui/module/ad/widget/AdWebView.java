/*
 * Web view that shows one ad: given an ad container, it picks an ad from the container's set and
 * loads that ad's URL. Clicked links are not followed in place. Each one opens AdWebViewActivity
 * with the clicked URL and the ad's position and id, and the view then reloads the ad's own URL.
 * When a load error is reported, the page is replaced with empty HTML. The view is made visible
 * once loading progress reaches 100.
 */
package com.brasanix.lowest.android.ui.module.ad.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brasanix.lowest.android.ui.module.ad.activity.AdWebViewActivity;
import com.brasanix.lowest.android.ui.widget.MCWebView;
import com.brasanix.lowest.android.ui.widget.web.MCWebViewClient;
import com.brasanix.lowest.base.utils.MCLogUtil;
import com.brasanix.lowest.module.ad.delegate.AdViewDelegate;
import com.brasanix.lowest.module.ad.model.AdContainerModel;
import com.brasanix.lowest.module.ad.model.AdIntentModel;
import com.brasanix.lowest.module.ad.model.AdModel;

import java.util.HashSet;

public class AdWebView extends MCWebView implements AdViewDelegate {

	public String TAG = "AdWebView";

	private AdModel adModel;
	private AdContainerModel adContainerModel;

	public AdWebView(Context context) {
		this(context, null);
	}

	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);

		setWebViewClient(new AdWebViewClient());
		setWebChromeClient(new AdWebChromeClient());
	}

	public AdModel getAdModel() {
		return adModel;
	}

	public void setAdModel(AdModel adModel) {
		this.adModel = adModel;
	}

	@Override
	public void setAdContainerModel(AdContainerModel adContainerModel) {
		// A transparent background lets the container's background show through.
		if (adContainerModel.isBgTranslate()) {
		    setBackgroundColor(Color.TRANSPARENT);
		}
		this.adContainerModel = adContainerModel;
		HashSet<AdModel> adSet = adContainerModel.getAdSet();
		// HashSet order is unspecified, so with several ads any one may be picked, and an empty
		// set makes next() throw NoSuchElementException.
		adModel = adSet.iterator().next();
		loadUrl(adModel.getAdu());
	}

	@Override
	public void freeMemery() {
		super.freeMemory();
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

	class AdWebViewClient extends MCWebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = null;
			try {
			    intent = new Intent(getContext(),
					    AdWebViewActivity.class);

			    AdIntentModel intentModel = new AdIntentModel();
			    intentModel.setUrl(url);
			    // adModel is null until an ad is set or picked; in that case only the URL is
			    // passed on.
			    if (adModel != null) {
			    intentModel.setPo(adModel.getPo());
			    intentModel.setAid(adModel.getAid());
			}

			// The intent model goes into the extras as a Serializable under "adModel".
			intent.putExtra("adModel", intentModel);
			getContext().startActivity(intent);
		    } catch (Exception e) {
				// If starting the activity fails, for example from a context that is not an
				// activity, it is retried with FLAG_ACTIVITY_NEW_TASK, and a second failure is
				// ignored.
				MCLogUtil.e(TAG, "" + e.toString());
				if (intent != null) {
					
					try {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContext().startActivity(intent);
					} catch (Exception e2) {
					}
				}
				
			}
			
			// Returning true keeps the web view from loading the clicked URL itself; the ad's own
			// URL is loaded again instead.
			if (adModel != null && !TextUtils.isEmpty(adModel.getAdu())) {
			    loadUrl(adModel.getAdu());
		    }
			return true;
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){

			 // Shows empty HTML in place of the error page, using the ad URL as both the base URL
			 // and the history URL.
			 view.loadDataWithBaseURL(adModel.getAdu(), "", "text/html",
		                "utf-8", adModel.getAdu());
		}
		

	}

	class AdWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only full progress changes visibility; values below 100 do nothing.
			if (newProgress == 100) {
				setVisibility(VISIBLE);
			}
		}

	}

}
