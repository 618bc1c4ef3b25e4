/*
 * One row of the chat session list: the peer's id and name, plid and pmid, the last message's
 * summary and time, and the unread count. Summary, time and unread count have setters, so the row
 * can be updated as messages arrive.
 */
package com.brasanix.discuz.android.model;

import java.io.Serializable;

/**
 * One chat session of the message list: the peer and the last message.
 */
public class MsgUserListModel implements Serializable {

	private static final long serialVersionUID = 3214985077315690178L;

	private long toUserId;
	private String toUserName;
	/**
	 * plid and pmid have getters only, so they keep whatever value the object was built or
	 * deserialized with.
	 */
	private long plid;
	private long pmid;
	/** the last message's text, or its kind */
	private String lastSummary;
	/** ms */
	private long lastDateline;
	private int unreadCount;

	public long getToUserId() {
		return toUserId;
	}

	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public long getPlid() {
		return plid;
	}

	public long getPmid() {
		return pmid;
	}

	public String getLastSummary() {
		return lastSummary;
	}

	public void setLastSummary(String lastSummary) {
		this.lastSummary = lastSummary;
	}

	public long getLastDateline() {
		return lastDateline;
	}

	public void setLastDateline(long lastDateline) {
		this.lastDateline = lastDateline;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
