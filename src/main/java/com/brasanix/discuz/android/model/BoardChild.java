/*
 * Holds one board as the server describes it: its id, name, image, follower count and today's post
 * count, and the follow flag. favoriteNum and todayPostsNum have no setters, so they only come in
 * with the board's data.
 */
package com.brasanix.discuz.android.model;

/**
 * One board. isFocus 1 means the signed-in user follows it.
 */
public class BoardChild extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long boardId;

	private String boardName;

	private String boardImg;

	private int favoriteNum;

	private int todayPostsNum;

	/**
	 * setIsFocus lets the client change this flag locally; 1 means followed, any other value means
	 * not.
	 */
	private int isFocus;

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

	public String getBoardImg() {
		return boardImg;
	}

	public void setBoardImg(String boardImg) {
		this.boardImg = boardImg;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	public int getTodayPostsNum() {
		return todayPostsNum;
	}

	public int getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(int isFocus) {
		this.isFocus = isFocus;
	}
}
