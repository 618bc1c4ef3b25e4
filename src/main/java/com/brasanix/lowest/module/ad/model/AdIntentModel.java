package com.brasanix.lowest.module.ad.model;

import java.io.Serializable;

/**
 * What the ad page gets from the ad that was tapped: the URL to show, the ad's position and id.
 */
public class AdIntentModel implements Serializable {
	/**
	 * Kept fixed so an instance written into an Intent extra reads back under the same class.
	 */
	private static final long serialVersionUID = 1L;

	private String url;
	private int po;
	private long aid;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPo() {
		return po;
	}

	public void setPo(int po) {
		this.po = po;
	}

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}
}
