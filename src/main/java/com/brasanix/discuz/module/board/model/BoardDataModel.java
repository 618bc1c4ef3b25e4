package com.brasanix.discuz.module.board.model;

import com.brasanix.discuz.android.model.BoardParent;
import com.brasanix.discuz.android.model.FocusRecommendBoardModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The boards tab's state across a restore: the categories, the selected one and the followed boards.
 */
public class BoardDataModel implements Serializable {

	/**
	 * Fixed, so saved state still reads back after compatible changes to the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Never null; callers fill this list in place.
	 */
	private List<BoardParent> parentBoardList = new ArrayList<BoardParent>();

	/** the selected category's index; 0 is "my follows" */
	public int itemLocationTag;

	/**
	 * BoardParent and FocusRecommendBoardModel must be Serializable too, or saving this state
	 * fails.
	 */
	private FocusRecommendBoardModel focusModel;

	public List<BoardParent> getParentBoardList() {
		return parentBoardList;
	}

	public int getItemLocationTag() {
		return itemLocationTag;
	}

	public void setItemLocationTag(int itemLocationTag) {
		this.itemLocationTag = itemLocationTag;
	}

	public FocusRecommendBoardModel getFocusModel() {
		return focusModel;
	}

	public void setFocusModel(FocusRecommendBoardModel focusModel) {
		this.focusModel = focusModel;
	}
}
