/*
 * Plain holder of payment parameters, all public strings with no checks.
 */
package com.brasanix.lowest.base.model;

public class JsParamPay {
	
	public String appid;
	public String attach;
	public String noncestr;
	public String partnerid;
	public String prepayid;
	public String sign;
	public String timestamp;

}
