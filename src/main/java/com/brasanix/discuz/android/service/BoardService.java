package com.brasanix.discuz.android.service;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.BoardModel;

/**
 * The forum's boards. Calls go to the network: run them off the main thread.
 */
public interface BoardService {

	/** the board categories with their boards (parentList) */
	BaseResultModel<BoardModel> getBoardModelByNet();

	/** boards of one kind; "rec": the followed and recommended boards (focusRecommendBoardModel) */
	BaseResultModel<BoardModel> getBoardChildList(String type);
}
