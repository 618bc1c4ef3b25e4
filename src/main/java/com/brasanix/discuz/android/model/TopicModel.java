/*
 * One topic as a list row needs it: its board, ids, title and subject, its author with icon and
 * gender, the last reply time, picture URLs, recommend values, praises and latest replies with the
 * reply count. Board, title, author, recommend values, praise and reply lists and the draft have
 * setters, so the row can be updated locally after an action. topicId, subject, icon, gender,
 * lastReplyDate, imageList, sourceType and replies have getters only and keep the server's values.
 * AnnoModel extends this type.
 */
package com.brasanix.discuz.android.model;

import java.util.List;

/**
 * One topic of a board's list: its author, text, pictures, praises and latest replies. tempContent is the reply draft kept on the client.
 */
public class TopicModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long boardId;

	private String boardName;

	private long topicId;

	private String title;

	private String subject;

	private long userId;

	private String userName;

	private String icon;

	private int gender;

	private long lastReplyDate;

	/**
	 * Picture URLs as strings, the kind of list MomentsView.updateViews lays out as a grid of
	 * three columns.
	 */
	private List<String> imageList;

	private String sourceType;

	private int isHasRecommendAdd;

	private int recommendAdd;

	private List<PostPraiseModel> zanList;

	/**
	 * Only the latest replies, so this list can be shorter than replies. replies has no setter, so
	 * adding to this list locally leaves the count unchanged.
	 */
	private List<PostReplyModel> replyList;

	private int replies;

	private String tempContent;

	public long getBoardId() {
		return boardId;
	}

	public void setBoardId(long boardId) {
		this.boardId = boardId;
	}

	public String getBoardName() {
		return boardName;
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public long getTopicId() {
		return topicId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubject() {
		return subject;
	}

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

	public String getIcon() {
		return icon;
	}

	public int getGender() {
		return gender;
	}

	public long getLastReplyDate() {
		return lastReplyDate;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public String getSourceType() {
		return sourceType;
	}

	public int getIsHasRecommendAdd() {
		return isHasRecommendAdd;
	}

	public void setIsHasRecommendAdd(int isHasRecommendAdd) {
		this.isHasRecommendAdd = isHasRecommendAdd;
	}

	public int getRecommendAdd() {
		return recommendAdd;
	}

	public void setRecommendAdd(int recommendAdd) {
		this.recommendAdd = recommendAdd;
	}

	public List<PostPraiseModel> getZanList() {
		return zanList;
	}

	public void setZanList(List<PostPraiseModel> zanList) {
		this.zanList = zanList;
	}

	public List<PostReplyModel> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<PostReplyModel> replyList) {
		this.replyList = replyList;
	}

	public int getReplies() {
		return replies;
	}

	public String getTempContent() {
		return tempContent;
	}

	public void setTempContent(String tempContent) {
		this.tempContent = tempContent;
	}
}
