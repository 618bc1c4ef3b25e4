/*
 * A user's profile as read from the server: id, nickname, icon, registered email and gender. Every
 * field has a getter and no setter.
 */
package com.brasanix.discuz.android.model;

/**
 * A forum user. gender 1 male, 2 female, 0 unknown.
 */
public class UserInfoModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long userId;

	private String nickname;

	private String icon;

	private String regEmail;

	private int gender;

	public long getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}

	public String getRegEmail() {
		return regEmail;
	}

	public int getGender() {
		return gender;
	}
}
