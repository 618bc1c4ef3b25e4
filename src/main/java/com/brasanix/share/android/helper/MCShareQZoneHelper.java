package com.brasanix.share.android.helper;

import android.app.Activity;
import android.content.Context;

import com.brasanix.android.model.MCShareModel;
import com.tencent.tauth.Tencent;

/**
 * Shares to QZone through QQ Connect under the app id.
 */
public class MCShareQZoneHelper {

	/**
	 * context must be an Activity; the params are the same as the QQ share's.
	 */
	public static void shareToQZone(Context context, MCShareModel shareModel, String appId) {
		Tencent.createInstance(appId, context).shareToQzone((Activity) context, MCShareQQHelper.getParams(shareModel));
	}
}
