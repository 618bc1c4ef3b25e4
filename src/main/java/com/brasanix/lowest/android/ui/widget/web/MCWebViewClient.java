package com.brasanix.lowest.android.ui.widget.web;

import android.webkit.WebViewClient;

/**
 * The app's web view client: the pages a link leads to open in the same web view.
 */
public class MCWebViewClient extends WebViewClient {
}
