/*
 * Builds a WeChat media message from a share model and sends it through the given IWXAPI, either
 * to a chat or to Moments. It also picks the page a share opens, which the Weibo activity and the
 * QQ helper reuse.
 */
package com.brasanix.share.android.helper;

import android.content.Context;

import com.brasanix.android.model.MCShareModel;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Shares to a WeChat chat ("WeChat") or to Moments ("Moments").
 */
public class MCShareWeChatHelper {

	public static void shareToWeChatOrMoments(Context context, MCShareModel shareModel, String target, IWXAPI api) {
		WXMediaMessage message = new WXMediaMessage();
		message.title = shareModel.getTitle();
		message.description = shareModel.getContent();
		message.webpageUrl = getTargetUrl(shareModel);
		message.imagePath = shareModel.getImageFilePath();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// Any target other than exactly "Moments", including null, goes to a chat session.
		req.scene = "Moments".equals(target) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/** the page a share opens: the skip URL, else the link URL */
	public static String getTargetUrl(MCShareModel shareModel) {
		// An empty or null skip URL falls back to the link URL, which may itself be null.
		return MCStringUtil.isEmpty(shareModel.getSkipUrl()) ? shareModel.getLinkUrl() : shareModel.getSkipUrl();
	}
}
