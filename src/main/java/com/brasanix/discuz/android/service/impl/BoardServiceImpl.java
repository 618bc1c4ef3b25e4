/*
 * Fetches the forum's board lists through BaseDiscuzApiRequester and parses each answer as a
 * BoardModel. The Context given to the constructor is passed to every request, and the categories
 * call sends no parameters (null).
 */
package com.brasanix.discuz.android.service.impl;

import android.content.Context;

import com.brasanix.discuz.android.api.BaseDiscuzApiRequester;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.BoardModel;
import com.brasanix.discuz.android.service.BoardService;

import java.util.HashMap;
import java.util.Map;

public class BoardServiceImpl implements BoardService {

	private Context context;

	public BoardServiceImpl(Context context) {
		this.context = context;
	}

	@Override
	public BaseResultModel<BoardModel> getBoardModelByNet() {
		return BaseDiscuzApiRequester.request(context, "forum/forumlist", null, BoardModel.class);
	}

	@Override
	public BaseResultModel<BoardModel> getBoardChildList(String type) {
		// The type value reaches the server as the "type" parameter of forum/boardlist.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		return BaseDiscuzApiRequester.request(context, "forum/boardlist", params, BoardModel.class);
	}
}
