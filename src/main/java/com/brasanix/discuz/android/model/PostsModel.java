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

	/**
	 * 2 shows replies newest first.
	 */
	private int showState;

	/**
	 * 0 shows every author's replies; any other id shows only that author's.
	 */
	private long authorId;

	/**
	 * page and totalPage are 0 when the answer lacks them.
	 */
	private int page;

	private int totalPage;

	private String forumTopicUrl;

	public TopicModel getTopic() {
		return topic;
	}

	public List<PostReplyModel> getList() {
		return list;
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

	public long getAuthorId() {
		return authorId;
	}

	public int getPage() {
		return page;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public String getForumTopicUrl() {
		return forumTopicUrl;
	}
}
