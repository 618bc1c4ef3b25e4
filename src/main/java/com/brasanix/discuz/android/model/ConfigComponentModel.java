package com.brasanix.discuz.android.model;

/**
 * The settings of one screen component (a tab or a list): its title, forum and list style.
 */
public class ConfigComponentModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String title;

	private long forumId;

	private boolean listBoardNameState;

	private boolean portal;

	/** characters of a topic's title and summary a list row shows (0: none) */
	private int listTitleLength = 30;

	/**
	 * Same rule as listTitleLength, for the summary. The defaults 30 and 60 hold when the answer
	 * lacks these keys.
	 */
	private int listSummaryLength = 60;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getForumId() {
		return forumId;
	}

	public boolean isListBoardNameState() {
		return listBoardNameState;
	}

	public boolean isPortal() {
		return portal;
	}

	public int getListTitleLength() {
		return listTitleLength;
	}

	public int getListSummaryLength() {
		return listSummaryLength;
	}
}
