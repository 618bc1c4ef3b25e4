/*
 * Launches WeChat Pay: registers the payment's app id with a new IWXAPI, copies the fields into a
 * PayReq and sends it; no result is read here.
 */
package com.brasanix.discuz.base.helper;

import android.content.Context;

import com.brasanix.lowest.base.model.JsParamPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class DZWXPayHelper {

	public void pay(Context context, JsParamPay payModel) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(payModel.appid);
		{
			PayReq req = new PayReq();
			req.appId = payModel.appid;
			req.partnerId = payModel.partnerid;
			req.prepayId = payModel.prepayid;
			// The package value comes from the attach field.
			req.packageValue = payModel.attach;
			req.nonceStr = payModel.noncestr;
			req.timeStamp = payModel.timestamp;
			req.sign = payModel.sign;
			msgApi.sendReq(req);
		}
	}
}
