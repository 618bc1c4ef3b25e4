/*
 * The id and name of one user who praised a topic; TopicModel keeps these in its zanList.
 */
package com.brasanix.discuz.android.model;

/**
 * One user who praised a topic.
 */
public class PostPraiseModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long userId;

	private String userName;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
