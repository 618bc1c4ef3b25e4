/*
 * Stand-in for the old WeChat SDK (not served): no WeChat app is here, so the handle it makes only
 * records the app id it was registered with and each request it was asked to send. A pay request is
 * answered unpaid: sendReq gives false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

	/** every request sent through any handle, oldest first */
	public static final List<BaseReq> sent = new CopyOnWriteArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			private String registered = appId;

			public boolean registerApp(String id) {
				registered = id;
				return true;
			}

			public boolean sendReq(BaseReq req) {
				req.appId = registered;
				sent.add(req);
				return !(req instanceof PayReq);
			}
		};
	}
}
