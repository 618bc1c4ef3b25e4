package com.brasanix.discuz.android.model;

/**
 * The forum's settings, as the server sends them at sign-in; before that the forum's defaults.
 */
public class SettingModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/** 0 hides the boards' today's post counts */
	private int isTodayPostCount = 1;

	/** -1: no voice messages */
	private int pmAudioLimit;

	/** 1: pictures in messages */
	private int pmAllowPostImage = 1;

	/** above 0: @ users */
	private int allowAt = 1;

	public int getIsTodayPostCount() {
		return isTodayPostCount;
	}

	public int getPmAudioLimit() {
		return pmAudioLimit;
	}

	public int getPmAllowPostImage() {
		return pmAllowPostImage;
	}

	public int getAllowAt() {
		return allowAt;
	}
}
