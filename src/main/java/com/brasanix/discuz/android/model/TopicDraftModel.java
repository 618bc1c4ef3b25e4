/*
 * Keeps an unsent topic's board id and name, title and content, all settable, so the text can be
 * put back later. It is Serializable through BaseModel, so it can travel in a Bundle or an Intent.
 */
package com.brasanix.discuz.android.model;

/**
 * A topic being written that was left unsent.
 */
public class TopicDraftModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long boardId;

	private String boardName;

	private String title;

	private String content;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
