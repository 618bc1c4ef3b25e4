package com.brasanix.discuz.android.service.impl;

import android.content.Context;

import com.brasanix.discuz.android.api.BaseDiscuzApiRequester;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.service.PostsService;

import java.util.HashMap;
import java.util.Map;

public class PostsServiceImpl implements PostsService {

	private Context context;

	public PostsServiceImpl(Context context) {
		this.context = context;
	}

	@Override
	public BaseResultModel<Object> favoriteTopic(long id, String idType, String action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", String.valueOf(id));
		params.put("idType", idType);
		params.put("action", action);
		return BaseDiscuzApiRequester.request(context, "user/userfavorite", params, Object.class);
	}

	@Override
	public BaseResultModel<Object> support(long topicId, long postsId, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tid", String.valueOf(topicId));
		params.put("pid", String.valueOf(postsId));
		params.put("type", type);
		return BaseDiscuzApiRequester.request(context, "forum/support", params, Object.class);
	}
}
