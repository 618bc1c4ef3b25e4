/*
 * Turns topic, post and favourite operations into forum server requests. The action and read
 * methods put their arguments into a string-only parameter map and send it through
 * BaseDiscuzApiRequester. The create*Json methods only build strings with Gson and send nothing. A
 * reply or new topic goes out in two steps: createReplyJson or createTopicJson builds the wrapped
 * JSON, then publishTopic posts that string as the "json" parameter.
 */
package com.brasanix.discuz.android.service.impl;

import android.content.Context;

import com.brasanix.discuz.android.api.BaseDiscuzApiRequester;
import com.brasanix.discuz.android.model.BaseResultModel;
import com.brasanix.discuz.android.model.PermissionModel;
import com.brasanix.discuz.android.model.PostsModel;
import com.brasanix.discuz.android.model.TopicListModel;
import com.brasanix.discuz.android.service.PostsService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
		// Ids are sent as decimal strings because the parameter map holds only strings.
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

	@Override
	public BaseResultModel<TopicListModel> getTopicList(long boardId, long userId, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		// userId is always sent, so a board's list goes out with userId "0".
		params.put("userId", String.valueOf(userId));
		params.put("page", String.valueOf(page));
		return BaseDiscuzApiRequester.request(context, "forum/topiclist", params, TopicListModel.class);
	}

	@Override
	public BaseResultModel<PostsModel> getTopicDetail(long boardId, long topicId, int page, long authorId, int showState) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("boardId", String.valueOf(boardId));
		params.put("topicId", String.valueOf(topicId));
		params.put("page", String.valueOf(page));
		params.put("authorId", String.valueOf(authorId));
		// showState is sent under the server's name "order", not under its own name.
		params.put("order", String.valueOf(showState));
		return BaseDiscuzApiRequester.request(context, "forum/postlist", params, PostsModel.class);
	}

	@Override
	public String createPublishTopicJson(String content, String splitChar, String tagChar, String audioPath, String audioTime) {
		JsonArray parts = new JsonArray();
		// String.split takes a regular expression, so splitChar is matched as a regex. Empty
		// pieces, such as the one before a leading separator, are skipped. Example: "hi\n#/a.jpg"
		// with splitChar "\n" and tagChar "#" gives
		// [{"type":0,"infor":"hi"},{"type":1,"infor":"/a.jpg"}].
		for (String part : content.split(splitChar)) {
			if (part.isEmpty()) {
				continue;
			}
			JsonObject item = new JsonObject();
			// Type 1 marks a picture part, and its infor drops the tag prefix. Type 0 is plain
			// text, kept whole.
			item.addProperty("type", part.startsWith(tagChar) ? 1 : 0);
			item.addProperty("infor", part.startsWith(tagChar) ? part.substring(tagChar.length()) : part);
			parts.add(item);
		}
		// The audio goes last as type 5 with its duration in "time", and only when audioPath is
		// not null.
		if (audioPath != null) {
			JsonObject audio = new JsonObject();
			audio.addProperty("type", 5);
			audio.addProperty("infor", audioPath);
			audio.addProperty("time", audioTime);
			parts.add(audio);
		}
		return parts.toString();
	}

	@Override
	public String createReplyJson(long boardId, long topicId, String content, long replyId, boolean isQuote,
			double longitude, double latitude, String location, int isShowPostion, String aid, PermissionModel permission) {
		JsonObject json = new JsonObject();
		json.addProperty("fid", boardId);
		json.addProperty("tid", topicId);
		json.addProperty("content", content);
		json.addProperty("replyId", replyId);
		// isQuote is sent as 1 or 0 rather than as a JSON boolean.
		json.addProperty("isQuote", isQuote ? 1 : 0);
		json.addProperty("longitude", longitude);
		json.addProperty("latitude", latitude);
		json.addProperty("location", location);
		json.addProperty("isShowPostion", isShowPostion);
		json.addProperty("aid", aid);
		return wrap(json);
	}

	@Override
	public String createTopicJson(long boardId, String title, String content, int classifiedId, String poll) {
		// Example: boardId 3, title "t", content "c", classifiedId 0 become
		// {"body":{"json":{"fid":3,"title":"t","content":"c","typeId":0,...}}} once wrapped.
		JsonObject json = new JsonObject();
		json.addProperty("fid", boardId);
		json.addProperty("title", title);
		json.addProperty("content", content);
		json.addProperty("typeId", classifiedId);
		json.addProperty("poll", poll);
		return wrap(json);
	}

	/** {"body":{"json":json}}, as the server takes it */
	private String wrap(JsonObject json) {
		JsonObject body = new JsonObject();
		body.add("json", json);
		JsonObject all = new JsonObject();
		all.add("body", body);
		return all.toString();
	}

	@Override
	public BaseResultModel<Object> publishTopic(String json, String act) {
		Map<String, String> params = new HashMap<String, String>();
		// The string already wrapped by createReplyJson or createTopicJson is passed on as it is,
		// and act tells the server which kind it is.
		params.put("json", json);
		params.put("act", act);
		return BaseDiscuzApiRequester.request(context, "forum/topicadmin", params, Object.class);
	}
}
