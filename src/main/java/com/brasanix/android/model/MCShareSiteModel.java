package com.brasanix.android.model;

/**
 * One share target: its name, the name of its drawable and its id (the adapter's switch cases).
 */
public class MCShareSiteModel {

	private String siteName;
	private String siteImage;
	/**
	 * Each site needs its own id, because the id alone picks the branch that handles the share.
	 */
	private int siteId;

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getSiteImage() {
		return siteImage;
	}

	public void setSiteImage(String siteImage) {
		this.siteImage = siteImage;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}
}
