package com.brasanix.discuz.android.service;

import com.brasanix.discuz.android.model.BaseResultModel;

/**
 * The forum's posts and favourites. Calls go to the network: run them off the main thread.
 */
public interface PostsService {

	/** idType "fid": a board, "tid": a topic; action "favorite" or "delfavorite" */
	BaseResultModel<Object> favoriteTopic(long id, String idType, String action);

	/** praises a topic (type "topic") or one of its posts */
	BaseResultModel<Object> support(long topicId, long postsId, String type);
}
