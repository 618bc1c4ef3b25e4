/*
 * The replacement server's forum routes ({mc_discuz_base_request_url} = /forum/): sign-in, user info,
 * the board categories, the followed and recommended boards, follow / unfollow a board. Users, boards
 * and follows start from forum.json beside this file and live in memory. Answers:
 * {"rs":1,"data":...} or {"rs":0,"errorInfo":...}. Other parts find the signed-in user through
 * signedIn(request) and user(id).
 */
package com.pelmevex.server;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.pelmevex.server.ReplacementServer.Request;

import static com.pelmevex.server.TopicRoutes.fail;
import static com.pelmevex.server.TopicRoutes.ok;

public class ForumRoutes {

	private static ForumRoutes instance;

	private final JsonObject seed;
	private final List<JsonObject> users = new ArrayList<JsonObject>();
	/** boardId -> board, in the categories' order */
	private final Map<Long, JsonObject> boards = new LinkedHashMap<Long, JsonObject>();
	/** token -> user */
	private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	/** "userId>boardId" */
	private final Set<String> follows = new HashSet<String>();

	private ForumRoutes(ReplacementServer server) throws Exception {
		seed = JsonParser.parseReader(new InputStreamReader(ForumRoutes.class.getResourceAsStream("forum.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		byte[] icon = ReplacementServer.readAll(ForumRoutes.class.getResourceAsStream("forum-board.png"));
		server.route("/forum/board.png", request -> icon);
		for (JsonElement user : seed.getAsJsonArray("users")) {
			users.add(user.getAsJsonObject());
		}
		for (JsonElement category : seed.getAsJsonArray("categories")) {
			for (JsonElement board : category.getAsJsonObject().getAsJsonArray("boards")) {
				JsonObject b = board.getAsJsonObject();
				b.addProperty("boardImg", VplusRoutes.BASE + "/forum/board.png");
				boards.put(b.get("boardId").getAsLong(), b);
			}
		}
		for (JsonElement pair : seed.getAsJsonArray("follows")) {
			follows.add(pair.getAsJsonArray().get(0) + ">" + pair.getAsJsonArray().get(1));
		}
	}

	static void register(ReplacementServer server) {
		try {
			instance = new ForumRoutes(server);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.route("/forum/user/login", instance::login);
		server.route("/forum/user/userinfo", r -> {
			JsonObject user = user(r.getLong("userId", 0));
			return user == null ? fail("用户不存在") : ok(profile(user));
		});
		server.route("/forum/forum/forumlist", instance::forumList);
		server.route("/forum/forum/boardlist", instance::boardList);
		server.route("/forum/user/userfavorite", instance::favorite);
	}

	/** the user signed in with the request's accessToken, or null */
	public static JsonObject signedIn(Request request) {
		return instance.tokens.get(request.get("accessToken", ""));
	}

	/** the seeded user of that id, or null */
	public static JsonObject user(long userId) {
		for (JsonObject user : instance.users) {
			if (user.get("userId").getAsLong() == userId) {
				return user;
			}
		}
		return null;
	}

	private String login(Request r) {
		for (JsonObject user : users) {
			if (user.get("userName").getAsString().equals(r.get("username", ""))) {
				if (!user.get("password").getAsString().equals(r.get("password", ""))) {
					return fail("密码错误");
				}
				String token = UUID.randomUUID().toString();
				tokens.put(token, user);
				JsonObject data = new JsonObject();
				data.addProperty("token", token);
				data.addProperty("forumKey", seed.get("forumKey").getAsString());
				data.addProperty("serverTime", System.currentTimeMillis());
				data.add("setting", seed.get("setting"));
				data.add("user", profile(user));
				return ok(data);
			}
		}
		return fail("用户不存在");
	}

	private String forumList(Request r) {
		JsonObject me = signedIn(r);
		JsonArray parents = new JsonArray();
		for (JsonElement category : seed.getAsJsonArray("categories")) {
			JsonObject parent = new JsonObject();
			parent.addProperty("boardCategoryName", category.getAsJsonObject().get("boardCategoryName").getAsString());
			JsonArray children = new JsonArray();
			for (JsonElement board : category.getAsJsonObject().getAsJsonArray("boards")) {
				children.add(board(me, board.getAsJsonObject().get("boardId").getAsLong()));
			}
			parent.add("childList", children);
			parents.add(parent);
		}
		JsonObject data = new JsonObject();
		data.add("parentList", parents);
		return ok(data);
	}

	/** type "rec": the signed-in user's followed boards and the recommended boards not followed */
	private String boardList(Request r) {
		if (!"rec".equals(r.get("type"))) {
			return fail("未知的类型");
		}
		JsonObject me = signedIn(r);
		JsonArray focus = new JsonArray();
		for (long id : boards.keySet()) {
			if (follows(me, id)) {
				focus.add(board(me, id));
			}
		}
		JsonArray recommended = new JsonArray();
		for (JsonElement id : seed.getAsJsonArray("recommended")) {
			if (!follows(me, id.getAsLong())) {
				recommended.add(board(me, id.getAsLong()));
			}
		}
		JsonObject model = new JsonObject();
		model.add("focusBoard", focus);
		model.add("recommendedBoard", recommended);
		JsonObject data = new JsonObject();
		data.add("focusRecommendBoardModel", model);
		return ok(data);
	}

	/** idType "fid": follows (action "favorite") or unfollows ("delfavorite") board id; "tid": a topic (TopicRoutes) */
	private String favorite(Request r) {
		JsonObject me = signedIn(r);
		if (me == null) {
			return fail("请先登录");
		}
		if ("tid".equals(r.get("idType"))) {
			return TopicRoutes.favorite(me.get("userId").getAsLong(), r);
		}
		JsonObject board = boards.get(r.getLong("id", 0));
		if (!"fid".equals(r.get("idType")) || board == null) {
			return fail("版块不存在");
		}
		String key = me.get("userId") + ">" + board.get("boardId");
		int favorites = board.get("favoriteNum").getAsInt();
		if ("favorite".equals(r.get("action"))) {
			if (!follows.add(key)) {
				return fail("已经关注过该版块");
			}
			board.addProperty("favoriteNum", favorites + 1);
		} else if ("delfavorite".equals(r.get("action"))) {
			if (!follows.remove(key)) {
				return fail("尚未关注该版块");
			}
			board.addProperty("favoriteNum", favorites - 1);
		} else {
			return fail("未知的操作");
		}
		return ok(null);
	}

	private boolean follows(JsonObject me, long boardId) {
		return me != null && follows.contains(me.get("userId") + ">" + boardId);
	}

	/** a board as the app reads it, isFocus for the user */
	private JsonObject board(JsonObject me, long boardId) {
		JsonObject board = boards.get(boardId).deepCopy();
		board.addProperty("isFocus", follows(me, boardId) ? 1 : 0);
		return board;
	}

	private static JsonObject profile(JsonObject user) {
		JsonObject profile = user.deepCopy();
		profile.remove("password");
		profile.remove("userName");
		profile.addProperty("icon", VplusRoutes.BASE + "/forum/board.png");
		return profile;
	}
}
