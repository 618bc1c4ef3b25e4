/*
 * Opens the URL of a tapped ad in an MCWebView and lets the page's script drive the screen through
 * MCWebViewDelegate. The script may close the page or replace the top bar's left, right and more
 * buttons. The title text follows the page's title, and the back button finishes the activity.
 * Each top bar item runs doTopAction, which picks its action from the item's type.
 */
package com.brasanix.lowest.android.ui.module.ad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brasanix.discuz.zbar.scan.delegate.ScanCallbackDelegate;
import com.brasanix.discuz.zbar.scan.fragment.activity.ScanCaptureAtivity;
import com.brasanix.lowest.android.ui.widget.MCWebView;
import com.brasanix.lowest.android.ui.widget.actionbar.MCActionBarHelper;
import com.brasanix.lowest.android.ui.widget.web.MCWebViewClient;
import com.brasanix.lowest.android.ui.widget.web.MCWebViewDelegate;
import com.brasanix.lowest.android.ui.widget.web.MCWebViewMoreModel;
import com.brasanix.lowest.android.ui.widget.web.MCWebViewMoreModelItem;
import com.brasanix.lowest.base.utils.MCResource;
import com.brasanix.lowest.module.ad.model.AdIntentModel;

/**
 * The ad page: the URL of the tapped ad (extra "adModel") in a web view under a top bar that the
 * page's script may change or close.
 */
public class AdWebViewActivity extends Activity implements MCWebViewDelegate {

	/**
	 * Request code of the scan screen. It is used only so that finishActivity can close that
	 * screen once a code has been read.
	 */
	private static final int REQUEST_SCAN = 1;

	private MCResource resource;
	private MCWebView webView;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resource = MCResource.getInstance(this);
		setContentView(resource.getLayoutId("mc_ad_web_view"));
		new MCActionBarHelper().changeToFullActionBar(this,
				findViewById(resource.getViewId("web_top_bar")).getBackground());
		titleText = (TextView) findViewById(resource.getViewId("web_title_text"));
		findViewById(resource.getViewId("web_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (MCWebView) findViewById(resource.getViewId("web_view"));
		webView.setWebViewClient(new MCWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleText.setText(title);
			}
		});
		webView.setWebViewDelegate(this);
		// The AdIntentModel is put here by AdViewHelper's click listener. Without it, nothing is
		// loaded.
		AdIntentModel adModel = (AdIntentModel) getIntent().getSerializableExtra("adModel");
		if (adModel != null) {
			webView.loadUrl(adModel.getUrl());
		}
	}

	@Override
	public void onJsClosePage() {
		finish();
	}

	@Override
	public void onJsChangeTop(final MCWebViewMoreModel more) {
		// button1 goes to the left and button2 to the right. A null item hides its button.
		setTopButton("web_left_btn", more.button1);
		setTopButton("web_right_btn", more.button2);
		View moreBtn = findViewById(resource.getViewId("web_more_btn"));
		// The button is hidden when the more list is null or empty. The click handler reads
		// more.more at tap time: dialog entry which runs the item at that same index, so names and
		// actions keep the list's order.
		moreBtn.setVisibility(more.more == null || more.more.isEmpty() ? View.GONE : View.VISIBLE);
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] names = new String[more.more.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = more.more.get(i).name;
				}
				new AlertDialog.Builder(AdWebViewActivity.this).setItems(names,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								doTopAction(more.more.get(which));
							}
						}).show();
			}
		});
	}

	private void setTopButton(String viewName, final MCWebViewMoreModelItem item) {
		Button button = (Button) findViewById(resource.getViewId(viewName));
		button.setVisibility(item == null ? View.GONE : View.VISIBLE);
		if (item != null) {
			button.setText(item.name);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doTopAction(item);
				}
			});
		}
	}

	/**
	 * A top bar item's action by its type; scan opens the scan screen and loads what it reads; any
	 * other type with a URL opens it here.
	 */
	private void doTopAction(MCWebViewMoreModelItem item) {
		// Refresh and scan are checked before the URL, so they need none. Every later type does
		// nothing when its URL is null or empty.
		if (MCWebViewMoreModel.TOPBAR_REFRESH.equals(item.type)) {
			webView.reload();
		} else if (MCWebViewMoreModel.TOPBAR_SCAN.equals(item.type)) {
			// The listener is set before the scan screen starts, because the scan view reports
			// through ScanCallbackDelegate, not through an activity result.
			ScanCallbackDelegate.getInstance().setScanCallbackLisenter(new ScanCallbackDelegate.ScanCallbackLisenter() {
				@Override
				public void scanCallback(String content) {
					// Closes the scan screen by its request code, then loads the scanned text as a
					// URL in this page.
					finishActivity(REQUEST_SCAN);
					webView.loadUrl(content);
				}
			});
			startActivityForResult(new Intent(this, ScanCaptureAtivity.class), REQUEST_SCAN);
		} else if (TextUtils.isEmpty(item.url)) {
			return;
		} else if (MCWebViewMoreModel.TOPBAR_MORE_BROWSER.equals(item.type)) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
		} else if (MCWebViewMoreModel.TOPBAR_MORE_COPY.equals(item.type)) {
			((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(item.name,
					item.url));
		} else {
			webView.loadUrl(item.url);
		}
	}
}
