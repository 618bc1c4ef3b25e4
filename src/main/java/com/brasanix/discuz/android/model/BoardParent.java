/*
 * Pairs a category's name with its boards and with a selection flag that only the client sets.
 */
package com.brasanix.discuz.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A board category with its boards. select is the client's own selection mark.
 */
public class BoardParent extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String boardCategoryName;

	private boolean select;

	/**
	 * Starts as an empty list rather than null, so a category whose boards were never set still
	 * iterates as having none, until setChildList replaces the list.
	 */
	private List<BoardChild> childList = new ArrayList<BoardChild>();

	public String getBoardCategoryName() {
		return boardCategoryName;
	}

	public void setBoardCategoryName(String boardCategoryName) {
		this.boardCategoryName = boardCategoryName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<BoardChild> getChildList() {
		return childList;
	}

	public void setChildList(List<BoardChild> childList) {
		this.childList = childList;
	}
}
