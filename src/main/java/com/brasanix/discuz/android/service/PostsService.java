package com.brasanix.discuz.android.service;

import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.PermissionModel;
import com.brasanix.discuz.android.model.PostsModel;
import com.brasanix.discuz.android.model.TopicListModel;

/**
 * The forum's topics, posts and favourites. Calls go to the network: run them off the main thread.
 */
public interface PostsService {

	/** idType "fid": a board, "tid": a topic; action "favorite" or "delfavorite" */
	BaseResultModel<Object> favoriteTopic(long id, String idType, String action);

	/** praises a topic (type "topic") or one of its posts */
	BaseResultModel<Object> support(long topicId, long postsId, String type);

	/** one page of a board's topics (boardId), or of a user's topics (userId not 0) */
	BaseResultModel<TopicListModel> getTopicList(long boardId, long userId, int page);

	/** a topic with one page of its replies; authorId 0 all authors', showState 2 newest first */
	BaseResultModel<PostsModel> getTopicDetail(long boardId, long topicId, int page, long authorId, int showState);

	/**
	 * the content as JSON parts: the text split at splitChar, a part starting with tagChar a picture's
	 * path; then the audio, if any
	 */
	String createPublishTopicJson(String content, String splitChar, String tagChar, String audioPath, String audioTime);

	/** a reply to a topic (quoting reply replyId when isQuote), for publishTopic(json, "reply") */
	String createReplyJson(long boardId, long topicId, String content, long replyId, boolean isQuote, double longitude,
			double latitude, String location, int isShowPostion, String aid, PermissionModel permission);

	/** a new topic of a board, for publishTopic(json, "new"); poll: its options a line each, or null */
	String createTopicJson(long boardId, String title, String content, int classifiedId, String poll);

	/** act "new": a topic, "reply": a reply */
	BaseResultModel<Object> publishTopic(String json, String act);
}
