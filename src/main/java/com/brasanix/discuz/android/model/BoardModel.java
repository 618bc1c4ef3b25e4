package com.brasanix.discuz.android.model;

import java.util.List;

/**
 * The boards the server lists: categories with their boards, or the followed and recommended boards.
 */
public class BoardModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by Gson; whichever part the answer lacks stays null.
	 */
	private List<BoardParent> parentList;

	private FocusRecommendBoardModel focusRecommendBoardModel;

	public List<BoardParent> getParentList() {
		return parentList;
	}

	public FocusRecommendBoardModel getFocusRecommendBoardModel() {
		return focusRecommendBoardModel;
	}
}
