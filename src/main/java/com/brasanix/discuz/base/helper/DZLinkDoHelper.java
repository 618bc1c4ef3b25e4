/*
 * Routes a link. A URL on the configured base request URL that names a thread opens the topic
 * detail screen. Anything else opens in WebViewFragmentActivity, as does a thread id or page that
 * fails to parse.
 */
package com.brasanix.discuz.base.helper;

import android.content.Context;
import android.content.Intent;

import com.brasanix.discuz.activity.WebViewFragmentActivity;
import com.brasanix.discuz.base.dispatch.ActivityDispatchHelper;
import com.brasanix.lowest.base.utils.MCResource;

public class DZLinkDoHelper {
	public static void linkToPage(Context context, String url, long boardId, String typeId) {
		if (url.contains(MCResource.getInstance(context).getString("mc_discuz_base_request_url"))) {
			if (url.contains("thread-")) {
				String detailId = split(url, "thread-", "-1-");
				try {
					ActivityDispatchHelper.startTopicDetailActivity(context,
							boardId, Long.parseLong(detailId), typeId, -1);
				} catch (Exception e) {
					Intent intent = new Intent(context, WebViewFragmentActivity.class);
					intent.putExtra("webViewUrl", url);
					context.startActivity(intent);
				}
			} else if (url.contains("&tid=")) {
				// Example: ...&tid=55&page=2 gives id 55 and page 2, so the link opens in the web
				// view. With no page parameter, split returns "1" and the detail screen opens.
				String detailId = split(url, "&tid=", "&");
				String page = split(url, "&page=", "&");
				try {
					if (Integer.parseInt(page) <= 1) {
						ActivityDispatchHelper.startTopicDetailActivity(context,
								boardId, Long.parseLong(detailId), typeId, -1);
					} else {
						Intent intent = new Intent(context, WebViewFragmentActivity.class);
						intent.putExtra("webViewUrl", url);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					Intent intent = new Intent(context, WebViewFragmentActivity.class);
					intent.putExtra("webViewUrl", url);
					context.startActivity(intent);
				}
			} else {
				Intent intent = new Intent(context, WebViewFragmentActivity.class);
				intent.putExtra("webViewUrl", url);
				context.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(context, WebViewFragmentActivity.class);
			intent.putExtra("webViewUrl", url);
			context.startActivity(intent);
		}
	} 
	
	/**
	 * Returns the text between the first start and the next end, or "1" when start is absent.
	 * String.split treats both separators as regular expressions. Example: .../thread-123-1-1.html
	 * gives "123".
	 */
	public static String split(String result, String start, String end) {
		if (result.contains(start)) {
			String[] rs = result.split(start);
			String[] r2 = rs[1].split(end);
			return r2[0];
		} else {
			return "1";
		}
	}
}
