/*
 * Data for a web page's top bar: a left button, a right button and a list behind the right-side
 * drop-down, each held as an MCWebViewMoreModelItem. The string constants name the top-bar
 * actions, such as search, scan, refresh, browser, copy and share.
 */
package com.brasanix.lowest.android.ui.widget.web;

import java.util.List;

public class MCWebViewMoreModel {
	
	public static String TOPBAR_USERINFO = "userinfo";
	
	//--------------  top item  -------------------
	
	public static String TOPBAR_SEARCH = "search";//搜索

	public static String TOPBAR_SIGN = "sign";//签到

	public static String TOPBAR_SCAN = "scan";//扫一扫

	public static String TOPBAR_FASTTEXT = "fasttext";//发文字

	public static String TOPBAR_FASTIMAGE = "fastimage";//发图片

	public static String TOPBAR_FASTCAMERA = "fastcamera";//点击调用摄像头

	public static String TOPBAR_FASTAUDIO = "fastaudio";//点击调用录音机

	public static String TOPBAR_WEBAPP = "webapp";//加载web下标offlineapp的离线包

	public static String TOPBAR_REFRESH = "refresh";//刷新

	public static String TOPBAR_MORE_BROWSER = "browser";//点击调用系统浏览器打开对应的URL

	public static String TOPBAR_MORE_COPY = "copy";//复制`url`参数中对应的URL
	
	public static String TOPBAR_MORE_SHARE = "share";//分享到第三方应用
	
	public MCWebViewMoreModelItem button1;//左侧
	
	public MCWebViewMoreModelItem button2;//右侧
	
	public List<MCWebViewMoreModelItem> more;//右侧下拉
	
	
	
}
