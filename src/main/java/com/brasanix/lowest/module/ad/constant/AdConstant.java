package com.brasanix.lowest.module.ad.constant;

/**
 * The ad server's display types (an ad's dt).
 */
public interface AdConstant {
	/** a picture with a title and a description */
	public static final int DT_PIC = 1;
	/** an HTML page shown in a web view */
	public static final int DT_HTML = 2;
}
