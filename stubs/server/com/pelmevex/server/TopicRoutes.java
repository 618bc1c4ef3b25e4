/*
 * The replacement server's topic routes: a board's topics with their praises and latest replies,
 * praise, reply, publish and a topic's detail, kept in memory from topic.json.
 */
package com.pelmevex.server;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class TopicRoutes {

	/** where the forum's pages are: a topic's page is thread-<id>-1-1.html below it */
	static final String FORUM_URL = VplusRoutes.BASE + "/forum/";

	/** replies shown inside a list row, and on one page of a topic */
	static final int ROW_REPLIES = 6;
	static final int PAGE_SIZE = 10;

	/** the topics, newest first; each with its praises (newest first) and replies (oldest first) */
	public static JsonArray topics;
	static JsonObject data;
	/** the favourite topics: "userId>topicId" */
	public static final Set<String> favorites = new HashSet<String>();

	/** (re)starts the topics from topic.json, with no favourites */
	public static void load() {
		data = JsonParser.parseReader(new InputStreamReader(TopicRoutes.class.getResourceAsStream("topic.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		topics = data.getAsJsonArray("topics");
		favorites.clear();
	}

	static void register(ReplacementServer server) {
		load();
		server.route("/forum/forum/topiclist", TopicRoutes::topicList);
		server.route("/forum/forum/support", TopicRoutes::support);
		server.route("/forum/forum/topicadmin", TopicRoutes::publish);
		server.route("/forum/forum/postlist", TopicRoutes::postList);
	}

	static String ok(JsonElement body) {
		JsonObject answer = new JsonObject();
		answer.addProperty("rs", 1);
		answer.add("data", body);
		return answer.toString();
	}

	/** success, with the message the app shows */
	static String done(String errorInfo) {
		JsonObject answer = new JsonObject();
		answer.addProperty("rs", 1);
		answer.addProperty("errorInfo", errorInfo);
		return answer.toString();
	}

	static String fail(String errorInfo) {
		JsonObject answer = new JsonObject();
		answer.addProperty("rs", 0);
		answer.addProperty("errorInfo", errorInfo);
		return answer.toString();
	}

	/** the id of the user signed in with the request, or 0 */
	static long uid(ReplacementServer.Request request) {
		JsonObject me = ForumRoutes.signedIn(request);
		return me == null ? 0 : me.get("userId").getAsLong();
	}

	static String nickName(long uid) {
		return ForumRoutes.user(uid).get("nickname").getAsString();
	}

	/** user uid's favourite (action "favorite") or no longer ("delfavorite"): topic id */
	static String favorite(long uid, ReplacementServer.Request request) {
		if (findTopic(request.getLong("id", 0)) == null) {
			return fail("主题不存在");
		}
		String key = uid + ">" + request.getLong("id", 0);
		if ("favorite".equals(request.get("action")) ? !favorites.add(key) : !favorites.remove(key)) {
			return fail("收藏状态未变");
		}
		return ok(null);
	}

	static JsonObject findTopic(long topicId) {
		for (JsonElement topic : topics) {
			if (topic.getAsJsonObject().get("topicId").getAsLong() == topicId) {
				return topic.getAsJsonObject();
			}
		}
		return null;
	}

	/** a topic as a list row shows it to user uid: praised or not, its count and its newest replies first */
	static JsonObject row(JsonObject topic, long uid) {
		JsonObject row = topic.deepCopy();
		JsonArray zans = topic.getAsJsonArray("zanList");
		int praised = 0;
		for (JsonElement zan : zans) {
			if (zan.getAsJsonObject().get("userId").getAsLong() == uid) {
				praised = 1;
			}
		}
		row.addProperty("isHasRecommendAdd", praised);
		row.addProperty("recommendAdd", zans.size());
		JsonArray replies = topic.getAsJsonArray("replyList");
		JsonArray newest = new JsonArray();
		for (int i = replies.size() - 1; i >= 0 && newest.size() < ROW_REPLIES; i--) {
			newest.add(reply(topic, replies.get(i).getAsJsonObject()));
		}
		row.add("replyList", newest);
		row.addProperty("replies", replies.size());
		return row;
	}

	/** a reply with the reply it quotes */
	static JsonObject reply(JsonObject topic, JsonObject reply) {
		JsonObject copy = reply.deepCopy();
		if (reply.has("quoteId")) {
			for (JsonElement other : topic.getAsJsonArray("replyList")) {
				if (other.getAsJsonObject().get("replyId").getAsLong() == reply.get("quoteId").getAsLong()) {
					copy.add("qouteModel", other);
				}
			}
		}
		return copy;
	}

	/** boardId: a board's topics; userId: a user's topics */
	static String topicList(ReplacementServer.Request request) {
		long boardId = request.getLong("boardId", 0);
		long userId = request.getLong("userId", 0);
		long uid = uid(request);
		JsonArray list = new JsonArray();
		for (JsonElement topic : topics) {
			JsonObject t = topic.getAsJsonObject();
			if ((boardId == 0 || t.get("boardId").getAsLong() == boardId)
					&& (userId == 0 || t.get("userId").getAsLong() == userId)) {
				list.add(row(t, uid));
			}
		}
		JsonArray annos = new JsonArray();
		for (JsonElement anno : data.getAsJsonArray("annos")) {
			if (boardId != 0 && anno.getAsJsonObject().get("boardId").getAsLong() == boardId) {
				annos.add(anno);
			}
		}
		JsonObject body = new JsonObject();
		if (userId != 0) {
			body.addProperty("userName", nickName(userId));
		}
		body.add("annoList", annos);
		body.add("list", list);
		body.add("classifyList", data.getAsJsonObject("classifies").get(String.valueOf(boardId)));
		return ok(body);
	}

	/** praises a topic once for the signed-in user */
	static String support(ReplacementServer.Request request) {
		long uid = uid(request);
		JsonObject topic = findTopic(request.getLong("tid", 0));
		if (uid == 0) {
			return fail("请先登录");
		}
		if (topic == null) {
			return fail("主题不存在");
		}
		JsonArray zans = topic.getAsJsonArray("zanList");
		for (JsonElement zan : zans) {
			if (zan.getAsJsonObject().get("userId").getAsLong() == uid) {
				return fail("您已经赞过了");
			}
		}
		JsonObject zan = new JsonObject();
		zan.addProperty("userId", uid);
		zan.addProperty("userName", nickName(uid));
		JsonArray newZans = new JsonArray();
		newZans.add(zan);
		newZans.addAll(zans);
		topic.add("zanList", newZans);
		return ok(null);
	}

	/** the text of a content JSON: its text parts, one after another */
	static String text(String content) {
		StringBuilder text = new StringBuilder();
		for (JsonElement part : JsonParser.parseString(content).getAsJsonArray()) {
			if (part.getAsJsonObject().get("type").getAsInt() == 0) {
				text.append(part.getAsJsonObject().get("infor").getAsString());
			}
		}
		return text.toString();
	}

	/** act "reply": a reply to topic tid (quoting replyId when isQuote); "new": a topic in board fid */
	static String publish(ReplacementServer.Request request) {
		long uid = uid(request);
		if (uid == 0) {
			return fail("请先登录");
		}
		JsonObject json = JsonParser.parseString(request.get("json")).getAsJsonObject().getAsJsonObject("body")
				.getAsJsonObject("json");
		if ("reply".equals(request.get("act"))) {
			JsonObject topic = findTopic(json.get("tid").getAsLong());
			if (topic == null) {
				return fail("主题不存在");
			}
			String text = text(json.get("content").getAsString());
			if (text.trim().isEmpty()) {
				return fail("回复内容不能为空");
			}
			JsonArray replies = topic.getAsJsonArray("replyList");
			JsonObject reply = new JsonObject();
			reply.addProperty("replyId", topic.get("topicId").getAsLong() * 1000 + replies.size() + 1);
			reply.addProperty("uid", uid);
			reply.addProperty("userName", nickName(uid));
			reply.addProperty("text", text);
			if (json.get("isQuote").getAsInt() == 1) {
				reply.addProperty("quoteId", json.get("replyId").getAsLong());
			}
			replies.add(reply);
			return done("回复成功");
		}
		if (json.get("title").getAsString().isEmpty()) {
			return fail("标题不能为空");
		}
		JsonObject topic = new JsonObject();
		long topicId = 1;
		for (JsonElement t : topics) {
			topicId = Math.max(topicId, t.getAsJsonObject().get("topicId").getAsLong() + 1);
		}
		topic.addProperty("topicId", topicId);
		topic.add("boardId", json.get("fid"));
		topic.add("typeId", json.get("typeId"));
		topic.add("poll", json.get("poll"));
		topic.add("title", json.get("title"));
		topic.addProperty("subject", text(json.get("content").getAsString()));
		topic.addProperty("userId", uid);
		topic.addProperty("userName", nickName(uid));
		topic.addProperty("lastReplyDate", System.currentTimeMillis());
		topic.add("zanList", new JsonArray());
		topic.add("replyList", new JsonArray());
		JsonArray all = new JsonArray();
		all.add(topic);
		all.addAll(topics);
		topics = all;
		return done("发表成功");
	}

	/** a topic with one page of its replies: authorId not 0 only that author's, order 2 newest first */
	static String postList(ReplacementServer.Request request) {
		JsonObject topic = findTopic(request.getLong("topicId", 0));
		if (topic == null) {
			return fail("主题不存在");
		}
		long authorId = request.getLong("authorId", 0);
		int order = request.getInt("order", 0);
		int page = request.getInt("page", 1);
		JsonArray replies = new JsonArray();
		for (JsonElement reply : topic.getAsJsonArray("replyList")) {
			if (authorId == 0 || reply.getAsJsonObject().get("uid").getAsLong() == authorId) {
				replies.add(reply(topic, reply.getAsJsonObject()));
			}
		}
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < replies.size() && i < page * PAGE_SIZE; i++) {
			list.add(replies.get(order == 2 ? replies.size() - 1 - i : i));
		}
		JsonObject body = new JsonObject();
		body.add("topic", row(topic, uid(request)));
		body.add("list", list);
		body.addProperty("isFavor", favorites.contains(uid(request) + ">" + topic.get("topicId").getAsLong()) ? 1 : 0);
		body.addProperty("showState", order);
		body.addProperty("authorId", authorId);
		body.addProperty("page", page);
		body.addProperty("totalPage", Math.max(1, (replies.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		body.addProperty("forumTopicUrl", FORUM_URL + "thread-" + topic.get("topicId").getAsLong() + "-1-1.html");
		return ok(body);
	}
}
