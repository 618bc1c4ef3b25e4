/*
 * One reply: its id, the author's id and name, its text, and the reply it quotes. replyId has no
 * setter.
 */
package com.brasanix.discuz.android.model;

/**
 * One reply to a topic; qouteModel is the reply it quotes, or null.
 */
public class PostReplyModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long replyId;

	private long uid;

	private String userName;

	private String text;

	/**
	 * Null when nothing is quoted; a quoted reply may carry its own quote, so code walking the
	 * chain must stop at null.
	 */
	private PostReplyModel qouteModel;

	public long getReplyId() {
		return replyId;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public PostReplyModel getQouteModel() {
		return qouteModel;
	}

	public void setQouteModel(PostReplyModel qouteModel) {
		this.qouteModel = qouteModel;
	}
}
