package com.brasanix.share.android.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brasanix.android.model.MCShareModel;
import com.tencent.tauth.Tencent;

/**
 * Shares to QQ through QQ Connect under the app id.
 */
public class MCShareQQHelper {

	/**
	 * context must be an Activity; the cast throws otherwise.
	 */
	public static void shareToQQ(Context context, MCShareModel shareModel, String appId) {
		Tencent.createInstance(appId, context).shareToQQ((Activity) context, getParams(shareModel));
	}

	/** the share's fields as QQ Connect takes them */
	static Bundle getParams(MCShareModel shareModel) {
		// Package-private so MCShareQZoneHelper sends the same fields; unset fields go in as null.
		Bundle params = new Bundle();
		params.putString("title", shareModel.getTitle());
		params.putString("summary", shareModel.getContent());
		params.putString("targetUrl", MCShareWeChatHelper.getTargetUrl(shareModel));
		params.putString("imageUrl", shareModel.getImageUrl());
		params.putString("imageLocalUrl", shareModel.getImageFilePath());
		return params;
	}
}
