package com.brasanix.discuz.android.model;

import java.util.List;

/**
 * A topic's detail page: the topic, its replies and how they are shown (showState 2 newest first, authorId 0 all authors).
 */
public class PostsModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private TopicModel topic;

	private List<PostReplyModel> list;

	private int isFavor;

	private int showState;

	private long authorId;

	private int page;

	private int totalPage;

	private String forumTopicUrl;

	public TopicModel getTopic() {
		return topic;
	}

	public void setTopic(TopicModel topic) {
		this.topic = topic;
	}

	public List<PostReplyModel> getList() {
		return list;
	}

	public void setList(List<PostReplyModel> list) {
		this.list = list;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	public int getShowState() {
		return showState;
	}

	public void setShowState(int showState) {
		this.showState = showState;
	}

	public long getAuthorId() {
		return authorId;
	}

	public void setAuthorId(long authorId) {
		this.authorId = authorId;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public String getForumTopicUrl() {
		return forumTopicUrl;
	}

	public void setForumTopicUrl(String forumTopicUrl) {
		this.forumTopicUrl = forumTopicUrl;
	}
}
