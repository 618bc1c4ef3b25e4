/*
 * Holds what one share carries: title, text, link, picture fields, app key, a type code and extra
 * parameters. Every member is a plain getter or setter with no checks, so any field may be null
 * and type may be 0 until set. Because the class is Serializable, a whole model can go into an
 * Intent or Bundle as one extra.
 */
package com.brasanix.android.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What to share. type 1 is a picture; 2 and 3 are web pages whose skip URL is built from params.
 */
public class MCShareModel implements Serializable {

	/**
	 * The fixed version number lets a serialized copy still be read back after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String linkUrl;
	private String imageUrl;
	private String imageFilePath;
	private String skipUrl;
	private String appKey;
	private int type;
	private HashMap<String, String> params;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageFilePath() {
		return imageFilePath;
	}

	public String getSkipUrl() {
		return skipUrl;
	}

	public void setSkipUrl(String skipUrl) {
		this.skipUrl = skipUrl;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	/**
	 * The map is stored as given, not copied, so later edits to it show here. Declaring it as
	 * HashMap, which is itself Serializable, keeps the whole model serializable.
	 */
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}
}
