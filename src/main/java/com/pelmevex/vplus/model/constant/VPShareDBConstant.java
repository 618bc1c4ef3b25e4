/*
 * Names the shared store and the keys under which the user's token, secret, chat token, location
 * fields and chat style are kept.
 */
package com.pelmevex.vplus.model.constant;

public interface VPShareDBConstant {
	/** 数据库名称 */
	String dbName = "share.db";
	/** 用户key */
	String SHARE_TOKEN = "token";
	/** 用户密钥 */
	String SHARE_SECERT = "secert";
	/** 聊天token */
	String SHARE_RONG_TOKEN = "rong_token";
	/** 位置-经度 */
	String LOCATION_LNG = "lng";
	/** 位置-纬度 */
	String LOCATION_LAT = "lat";
	/** 位置-地址 */
	String LOCATION_ADDRESS = "address";
	/** 聊天样式 */
	String CHAT_STYLE="chatStyle";
}
