package com.brasanix.lowest.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brasanix.discuz.base.helper.DZWXPayHelper;
import com.brasanix.lowest.android.ui.widget.web.MCWebViewDelegate;
import com.brasanix.lowest.android.ui.widget.web.MCWebViewMoreModel;
import com.brasanix.lowest.base.model.JsParamPay;
import com.google.gson.Gson;

/**
 * The app's web view: script on, and a bridge that page script reaches as window.MCWebView to close
 * the page or change its top bar (handed to the host's MCWebViewDelegate), and to pay through WeChat.
 */
public class MCWebView extends WebView {

	public static final String JS_BRIDGE_NAME = "MCWebView";

	private MCWebViewDelegate webViewDelegate;

	public MCWebView(Context context) {
		this(context, null);
	}

	public MCWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		// Page script can call the bridge only while script is enabled. It is reachable as
		// window.MCWebView on every page this view loads.
		addJavascriptInterface(new JsBridge(), JS_BRIDGE_NAME);
	}

	public void setWebViewDelegate(MCWebViewDelegate webViewDelegate) {
		this.webViewDelegate = webViewDelegate;
	}

	/** what page script calls; it runs off the UI thread, so each call is posted to it */
	public class JsBridge {

		@JavascriptInterface
		public void closePage() {
			post(new Runnable() {
				@Override
				public void run() {
					// The delegate is read when the posted task runs, so one set between the call
					// and the run still gets the call.
					if (webViewDelegate != null) {
						webViewDelegate.onJsClosePage();
					}
				}
			});
		}

		/** json: an MCWebViewMoreModel */
		@JavascriptInterface
		public void changeTop(String json) {
			// The json is parsed on the bridge's thread, before posting. A null result is dropped
			// in run, and the delegate is not called.
			final MCWebViewMoreModel more = new Gson().fromJson(json, MCWebViewMoreModel.class);
			post(new Runnable() {
				@Override
				public void run() {
					if (webViewDelegate != null && more != null) {
						webViewDelegate.onJsChangeTop(more);
					}
				}
			});
		}

		/** json: a JsParamPay */
		@JavascriptInterface
		public void pay(String json) {
			final JsParamPay payModel = new Gson().fromJson(json, JsParamPay.class);
			post(new Runnable() {
				@Override
				public void run() {
					// getContext() here is the view's context, not the page's.
					new DZWXPayHelper().pay(getContext(), payModel);
				}
			});
		}
	}
}
