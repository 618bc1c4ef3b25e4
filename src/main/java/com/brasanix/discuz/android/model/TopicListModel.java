package com.brasanix.discuz.android.model;

import java.util.List;

/**
 * One page of a board's topic list: its announcements, its topics and the classifications its
 * topics may take; or of a user's topics, with the user's name.
 */
public class TopicListModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only for a user's topic list.
	 */
	private String userName;

	/**
	 * Each list stays null when the answer lacks it.
	 */
	private List<AnnoModel> annoList;

	private List<TopicModel> list;

	private List<ClassifyTypeModel> classifyList;

	public String getUserName() {
		return userName;
	}

	public List<AnnoModel> getAnnoList() {
		return annoList;
	}

	public List<TopicModel> getList() {
		return list;
	}

	public List<ClassifyTypeModel> getClassifyList() {
		return classifyList;
	}
}
