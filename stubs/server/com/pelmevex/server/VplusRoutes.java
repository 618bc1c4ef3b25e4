/*
 * The replacement server's vplus routes: one for every call of the app's UserRequestApi and
 * VideoRequestApi ({vp_url_api}user/<call>, {vp_url_api}video/<call>, uploads under {vp_url_upload}).
 * Users, videos, forecasts, report reasons and the config start from vplus.json beside this file and
 * live in memory; requests change them. A call that needs the signed-in user and gets no known token
 * answers login-expired (errorCode 02000101).
 */
package com.pelmevex.server;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.pelmevex.server.ReplacementServer.Request;

public class VplusRoutes {

	public static final String LOGIN_EXPIRED = "02000101";
	static final String BASE = "http://127.0.0.1:" + ReplacementServer.PORT;

	/** one call: answers the result payload, or throws Failure */
	interface Call {
		JsonElement answer(Request request, JsonObject me) throws Exception;
	}

	static class Failure extends Exception {
		final String code;

		Failure(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	private final ReplacementServer server;
	private final List<JsonObject> users = new ArrayList<JsonObject>();
	private final List<JsonObject> videos = new ArrayList<JsonObject>();
	private final List<JsonObject> forecasts = new ArrayList<JsonObject>();
	private final JsonArray dicts;
	private final JsonObject config;
	/** token -> user */
	private final Map<String, JsonObject> tokens = new HashMap<String, JsonObject>();
	/** "fan>star" */
	private final Set<String> follows = new HashSet<String>();
	/** chatroomId -> the users in it */
	private final Map<Long, Set<Long>> rooms = new HashMap<Long, Set<Long>>();
	private final byte[] seedPicture;
	private long nextId = 100;

	private VplusRoutes(ReplacementServer server) throws Exception {
		this.server = server;
		JsonObject seed = JsonParser.parseReader(new InputStreamReader(
				VplusRoutes.class.getResourceAsStream("vplus.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		seedPicture = ReplacementServer.readAll(VplusRoutes.class.getResourceAsStream("vplus-picture.png"));
		long now = System.currentTimeMillis();
		for (JsonElement user : seed.getAsJsonArray("users")) {
			JsonObject u = user.getAsJsonObject();
			u.addProperty("registerDate", now);
			u.addProperty("userIcon", picture(seedPicture));
			users.add(u);
		}
		for (JsonElement pair : seed.getAsJsonArray("follows")) {
			follows.add(pair.getAsJsonArray().get(0) + ">" + pair.getAsJsonArray().get(1));
		}
		for (JsonElement video : seed.getAsJsonArray("videos")) {
			JsonObject v = video.getAsJsonObject();
			Set<Long> members = new LinkedHashSet<Long>();
			for (JsonElement id : v.remove("members").getAsJsonArray()) {
				members.add(id.getAsLong());
			}
			rooms.put(v.get("chatroomId").getAsLong(), members);
			JsonArray pictures = new JsonArray();
			if (v.has("pictures")) {
				for (JsonElement name : v.remove("pictures").getAsJsonArray()) {
					pictures.add(pictureModel(name.getAsString(), picture(seedPicture)));
				}
			}
			v.add("iconlist", pictures);
			v.addProperty("icon", picture(seedPicture));
			v.addProperty("playDate", now);
			streamUrls(v);
			videos.add(v);
		}
		for (JsonElement forecast : seed.getAsJsonArray("forecasts")) {
			JsonObject f = forecast.getAsJsonObject();
			f.addProperty("micDate", now + f.remove("micAfter").getAsLong() * 60000);
			f.addProperty("createDate", now);
			f.addProperty("icon", picture(seedPicture));
			forecasts.add(f);
		}
		dicts = seed.getAsJsonArray("dicts");
		config = seed.getAsJsonObject("config");
		config.addProperty("shareUrl", BASE + "/vplus/share");
		config.addProperty("androidDownloadUrl", BASE + "/vplus/app.apk");
		config.addProperty("agreementUrl", BASE + "/vplus/agreement");
		registerUserCalls();
		registerVideoCalls();
	}

	static void register(ReplacementServer server) {
		try {
			new VplusRoutes(server);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** a call anybody may make; me is null without a known token */
	private void open(String path, Call call) {
		add(path, call, false);
	}

	/** a call of the signed-in user */
	private void mine(String path, Call call) {
		add(path, call, true);
	}

	private void add(String path, final Call call, final boolean needsUser) {
		ReplacementServer.Route route = request -> {
			synchronized (this) {
				JsonObject answer = new JsonObject();
				try {
					JsonObject me = tokens.get(request.get("token", ""));
					if (needsUser && me == null) {
						throw new Failure(LOGIN_EXPIRED, "登录已过期，请重新登录");
					}
					answer.addProperty("rs", 1);
					answer.add("result", call.answer(request, me));
				} catch (Failure failure) {
					answer.addProperty("rs", 0);
					answer.addProperty("errorCode", failure.code);
					answer.addProperty("errorDesc", failure.getMessage());
				}
				return answer.toString();
			}
		};
		server.route("/vplus/api/" + path, route);
		server.route("/vplus/upload/" + path, route);
	}

	private void registerUserCalls() {
		open("user/loginBind", (r, me) -> {
			String openId = need(r, "openUserId");
			String forumKey = r.get("forumKey", "");
			JsonObject user = null;
			for (JsonObject u : users) {
				if (openId.equals(text(u, "openId")) && forumKey.equals(text(u, "forumKey"))) {
					user = u;
				}
			}
			boolean first = user == null;
			if (first) {
				user = new JsonObject();
				user.addProperty("userId", ++nextId);
				user.addProperty("openId", openId);
				user.addProperty("forumKey", forumKey);
				user.addProperty("registerSource", r.getInt("source", 5));
				user.addProperty("registerDate", System.currentTimeMillis());
				users.add(user);
			}
			copy(r, "openName", user, "openUserName");
			copy(r, "openNickname", user, "userNickname");
			copy(r, "openIcon", user, "userIcon");
			copy(r, "openSex", user, "userSex");
			copy(r, "openDescription", user, "description");
			JsonObject model = new JsonObject();
			model.addProperty("id", user.get("userId").getAsLong());
			model.addProperty("token", UUID.randomUUID().toString());
			model.addProperty("secret", UUID.randomUUID().toString());
			model.addProperty("isFirst", first ? 1 : 0);
			model.add("user", userInfo(user, user));
			tokens.put(model.get("token").getAsString(), user);
			return model;
		});
		mine("user/loginRongYun", (r, me) -> {
			JsonObject model = new JsonObject();
			model.addProperty("token", "rong-" + UUID.randomUUID());
			model.add("user", userInfo(me, me));
			return model;
		});
		mine("user/loginOut", (r, me) -> {
			tokens.remove(r.get("token"));
			JsonObject model = new JsonObject();
			model.add("user", userInfo(me, me));
			return model;
		});
		open("user/userInfo", (r, me) -> userInfo(userOr(r, me), me));
		mine("user/updateUserInfo", (r, me) -> {
			copy(r, "openNickname", me, "userNickname");
			copy(r, "openSex", me, "userSex");
			copy(r, "openDescription", me, "description");
			return userInfo(me, me);
		});
		mine("user/uploadIcon", (r, me) -> {
			me.addProperty("userIcon", picture(file(r)));
			return userInfo(me, me);
		});
		mine("user/addFollows", (r, me) -> {
			JsonObject star = user(r.getLong("followsId", 0));
			follows.add(id(me) + ">" + id(star));
			return userInfo(star, me);
		});
		mine("user/cancelFollows", (r, me) -> {
			JsonObject star = user(r.getLong("followsId", 0));
			follows.remove(id(me) + ">" + id(star));
			return userInfo(star, me);
		});
		open("user/queryFollows", (r, me) -> followPage(r, me, false));
		open("user/queryFans", (r, me) -> followPage(r, me, true));
		// users the asker doesn't follow yet, most fans first
		open("user/queryRecommend", (r, me) -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject u : users) {
				if (me == null || (u != me && !follows.contains(id(me) + ">" + id(u)))) {
					list.add(userInfo(u, me));
				}
			}
			list.sort(Comparator.comparingInt(u -> -Integer.parseInt(u.get("fanSize").getAsString())));
			return page(list, r);
		});
		// Weibo's friends of the asker: the users who signed up through Weibo
		mine("user/weiboUserFriend", (r, me) -> {
			need(r, "openToken");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject u : users) {
				if (u != me && u.get("registerSource").getAsInt() == 2) {
					list.add(userInfo(u, me));
				}
			}
			return page(list, r);
		});
		open("user/queryUsers", (r, me) -> {
			String keyword = need(r, "keyword");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject u : users) {
				if (text(u, "userNickname").contains(keyword)) {
					list.add(userInfo(u, me));
				}
			}
			return page(list, r);
		});
		open("user/myVideo", (r, me) -> {
			long userId = id(userOr(r, me));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject v : videos) {
				if (v.get("userId").getAsLong() == userId) {
					list.add(video(v));
				}
			}
			return page(list, r);
		});
		open("user/getDicts", (r, me) -> {
			JsonArray list = new JsonArray();
			for (JsonElement dict : dicts) {
				if (text(dict.getAsJsonObject(), "dictType").equals(r.get("dictType"))) {
					list.add(dict);
				}
			}
			return list;
		});
		mine("user/getSuggestions", (r, me) -> {
			need(r, "content");
			return null;
		});
		mine("user/getReport", (r, me) -> {
			need(r, "content");
			need(r, "reportType");
			videoOf(r.getLong("videoId", 0));
			user(r.getLong("userId", 0));
			return null;
		});
		open("user/getConfig", (r, me) -> config);
		open("user/getPlatforumToken", (r, me) -> {
			JsonObject platform = new JsonObject();
			platform.addProperty("openId", "wx-" + need(r, "code"));
			platform.addProperty("accessToken", UUID.randomUUID().toString());
			platform.addProperty("refreshToken", UUID.randomUUID().toString());
			platform.addProperty("scope", "snsapi_userinfo");
			platform.addProperty("expiresIn", 7200);
			return platform;
		});
		// the code goes to the phone by text message, which this server doesn't send
		open("user/getVerifyCode", (r, me) -> {
			need(r, "value");
			return null;
		});
	}

	private void registerVideoCalls() {
		open("video/dzLiveList", (r, me) -> {
			JsonObject lists = new JsonObject();
			JsonArray live = new JsonArray();
			for (JsonObject v : videos) {
				if (v.get("isLive").getAsInt() == 1) {
					live.add(video(v));
				}
			}
			lists.add("video", live);
			lists.add("forecast", toArray(comingForecasts(me)));
			return lists;
		});
		// the hot strip (live shows, most watched first) and the shows of the users the asker follows
		open("video/liveVideoList", (r, me) -> {
			List<JsonObject> hot = new ArrayList<JsonObject>();
			List<JsonObject> follow = new ArrayList<JsonObject>();
			for (JsonObject v : videos) {
				if (v.get("isLive").getAsInt() == 1) {
					hot.add(video(v));
				}
				if (me != null && follows.contains(id(me) + ">" + v.get("userId").getAsLong())) {
					follow.add(video(v));
				}
			}
			hot.sort(Comparator.comparingInt(v -> -v.get("onlineNumber").getAsInt()));
			follow.sort(Comparator.comparingLong(v -> -v.get("videoId").getAsLong()));
			long skipVideoId = r.getLong("skipVideoId", 0);
			for (int i = 0; skipVideoId > 0 && i < follow.size(); i++) {
				if (follow.get(i).get("videoId").getAsLong() == skipVideoId) {
					follow = follow.subList(i + 1, follow.size());
					r.params.put("skip", "0");
					break;
				}
			}
			JsonObject page = page(follow, r);
			page.add("follow", page.remove("list"));
			page.add("hot", toArray(hot));
			page.add("preview", new JsonArray());
			return page;
		});
		open("video/queryReportVedioList", (r, me) -> page(comingForecasts(me), r));
		mine("video/queryVideoById", (r, me) -> {
			JsonObject v = videoOf(r.getLong("videoId", 0));
			JsonObject detail = new JsonObject();
			detail.add("video", video(v));
			detail.addProperty("isFollow", isFollow(me, v.get("userId").getAsLong()));
			detail.addProperty("isLive", v.get("isLive").getAsInt());
			detail.add("iconlist", v.get("iconlist"));
			return detail;
		});
		mine("video/joinChatRoom", (r, me) -> {
			JsonObject v = room(r);
			rooms.get(r.getLong("chatroomId", 0)).add(id(me));
			v.addProperty("sumNumber", v.get("sumNumber").getAsInt() + 1);
			return video(v);
		});
		mine("video/quitChatRoom", (r, me) -> {
			JsonObject v = room(r);
			rooms.get(r.getLong("chatroomId", 0)).remove(id(me));
			return video(v);
		});
		mine("video/queryChatRoomUsers", (r, me) -> {
			JsonObject v = room(r);
			List<JsonObject> members = new ArrayList<JsonObject>();
			for (long userId : rooms.get(v.get("chatroomId").getAsLong())) {
				JsonObject u = user(userId);
				JsonObject member = new JsonObject();
				member.addProperty("userId", userId);
				member.addProperty("openId", text(u, "openId"));
				member.addProperty("name", text(u, "userNickname"));
				member.addProperty("icon", text(u, "userIcon"));
				member.addProperty("forumKey", text(u, "forumKey"));
				members.add(member);
			}
			JsonObject page = page(members, r);
			page.add("users", page.remove("list"));
			page.addProperty("onlineNumber", members.size());
			page.addProperty("praiseNumber", v.get("praiseNumber").getAsInt());
			return page;
		});
		mine("video/addPraise", (r, me) -> {
			JsonObject v = videoOf(r.getLong("videoId", 0));
			v.addProperty("praiseNumber", v.get("praiseNumber").getAsInt() + Math.max(1, r.getInt("num", 1)));
			return null;
		});
		mine("video/deleteVideo", (r, me) -> {
			JsonObject v = own(r, me);
			videos.remove(v);
			rooms.remove(v.get("chatroomId").getAsLong());
			return video(v);
		});
		mine("video/createReport", (r, me) -> {
			JsonObject f = new JsonObject();
			f.addProperty("forecastId", String.valueOf(++nextId));
			f.addProperty("title", need(r, "title"));
			f.addProperty("micDate", Long.parseLong(need(r, "micDate")));
			f.addProperty("createDate", System.currentTimeMillis());
			f.addProperty("userId", id(me));
			f.addProperty("address", r.get("address", ""));
			f.addProperty("icon", picture(file(r)));
			forecasts.add(f);
			return forecast(f, me);
		});
		mine("video/createVideoRoom", (r, me) -> {
			JsonObject v = new JsonObject();
			v.addProperty("videoId", ++nextId);
			v.addProperty("chatroomId", ++nextId);
			v.addProperty("title", need(r, "title"));
			v.addProperty("userId", id(me));
			v.addProperty("address", r.get("address", ""));
			v.addProperty("isPrivacy", r.get("privacyList", "").isEmpty() ? 0 : 1);
			v.addProperty("isLive", 1);
			v.addProperty("praiseNumber", 0);
			v.addProperty("sumNumber", 0);
			v.addProperty("playDate", System.currentTimeMillis());
			v.add("iconlist", new JsonArray());
			streamUrls(v);
			videos.add(v);
			rooms.put(v.get("chatroomId").getAsLong(), new LinkedHashSet<Long>());
			JsonObject model = video(v);
			model.addProperty("micUrl", text(v, "playRmtpUrl"));
			return model;
		});
		mine("video/stopVideoRoom", (r, me) -> {
			JsonObject v = own(r, me);
			v.addProperty("isLive", 0);
			rooms.get(v.get("chatroomId").getAsLong()).clear();
			return video(v);
		});
		mine("video/screenCaptureUpload", (r, me) -> {
			JsonObject v = own(r, me);
			for (byte[] bytes : r.files.values()) {
				v.getAsJsonArray("iconlist").add(pictureModel(String.valueOf(++nextId), picture(bytes)));
			}
			return video(v);
		});
		open("video/queryVideoListByKW", (r, me) -> {
			String keyword = need(r, "keyword");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject v : videos) {
				JsonObject model = video(v);
				if (text(model, "title").contains(keyword) || text(model, "userNickname").contains(keyword)) {
					list.add(model);
				}
			}
			return page(list, r);
		});
		open("video/createShare", (r, me) -> {
			JsonObject share = new JsonObject();
			share.addProperty("shareId", r.get("shareId", String.valueOf(++nextId)));
			long videoId = r.getLong("videoId", 0);
			share.addProperty("shareUrl", videoId > 0 ? text(videoOf(videoId), "playWebUrl") : BASE + "/vplus/share");
			return share;
		});
	}

	/** a user's public data as the asker sees it */
	private JsonObject userInfo(JsonObject user, JsonObject me) {
		JsonObject info = user.deepCopy();
		long userId = id(user);
		int fans = 0, followed = 0, shows = 0;
		for (String pair : follows) {
			fans += pair.endsWith(">" + userId) ? 1 : 0;
			followed += pair.startsWith(userId + ">") ? 1 : 0;
		}
		for (JsonObject v : videos) {
			shows += v.get("userId").getAsLong() == userId ? 1 : 0;
		}
		info.addProperty("fanSize", String.valueOf(fans));
		info.addProperty("followSize", String.valueOf(followed));
		info.addProperty("videoSize", String.valueOf(shows));
		info.addProperty("isFollow", isFollow(me, userId));
		return info;
	}

	/** the users whom the named user (else the asker) follows, or its fans */
	private JsonObject followPage(Request r, JsonObject me, boolean fans) throws Failure {
		long userId = id(userOr(r, me));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject u : users) {
			if (follows.contains(fans ? id(u) + ">" + userId : userId + ">" + id(u))) {
				list.add(userInfo(u, me));
			}
		}
		return page(list, r);
	}

	/** 0 not following, 1 following, 2 both ways */
	private int isFollow(JsonObject me, long userId) {
		if (me == null || !follows.contains(id(me) + ">" + userId)) {
			return 0;
		}
		return follows.contains(userId + ">" + id(me)) ? 2 : 1;
	}

	/** a show with its owner's name, icon and openId and its room's counts */
	private JsonObject video(JsonObject v) throws Failure {
		JsonObject model = v.deepCopy();
		model.remove("iconlist");
		JsonObject owner = user(v.get("userId").getAsLong());
		model.addProperty("userNickname", text(owner, "userNickname"));
		model.addProperty("userIcon", text(owner, "userIcon"));
		model.addProperty("openId", text(owner, "openId"));
		Set<Long> room = rooms.get(v.get("chatroomId").getAsLong());
		model.addProperty("onlineNumber", room == null ? 0 : room.size());
		return model;
	}

	private JsonObject forecast(JsonObject f, JsonObject me) throws Failure {
		JsonObject model = f.deepCopy();
		JsonObject owner = user(f.get("userId").getAsLong());
		model.addProperty("userNickname", text(owner, "userNickname"));
		model.addProperty("userIcon", text(owner, "userIcon"));
		model.addProperty("userSex", text(owner, "userSex"));
		model.addProperty("userDescription", text(owner, "description"));
		model.addProperty("shareUrl", BASE + "/vplus/share/forecast/" + text(f, "forecastId"));
		model.addProperty("isFollow", isFollow(me, id(owner)));
		return model;
	}

	/** forecasts still to come, soonest first */
	private List<JsonObject> comingForecasts(JsonObject me) throws Failure {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject f : forecasts) {
			if (f.get("micDate").getAsLong() > System.currentTimeMillis()) {
				list.add(forecast(f, me));
			}
		}
		list.sort(Comparator.comparingLong(f -> f.get("micDate").getAsLong()));
		return list;
	}

	private static void streamUrls(JsonObject v) {
		String id = v.get("videoId").getAsString();
		v.addProperty("playRmtpUrl", "rtmp://127.0.0.1/live/" + id);
		v.addProperty("playHlsUrl", BASE + "/vplus/hls/" + id + ".m3u8");
		v.addProperty("playWebUrl", BASE + "/vplus/share/" + id);
	}

	private static JsonObject pictureModel(String id, String url) {
		JsonObject picture = new JsonObject();
		picture.addProperty("id", id);
		picture.addProperty("url", url);
		picture.addProperty("date", System.currentTimeMillis());
		return picture;
	}

	/** serves the bytes at a new loopback URL and answers that URL */
	private String picture(byte[] bytes) {
		String path = "/vplus/picture/" + (++nextId) + ".jpg";
		server.route(path, request -> bytes);
		return BASE + path;
	}

	/** one page of the list: skip, limit (20 by default), hasNext, count, list */
	private static JsonObject page(List<JsonObject> all, Request r) {
		int skip = Math.max(0, r.getInt("skip", 0));
		int limit = r.getInt("limit", 0) > 0 ? r.getInt("limit", 0) : 20;
		JsonObject page = new JsonObject();
		page.addProperty("skip", skip);
		page.addProperty("limit", limit);
		page.addProperty("hasNext", skip + limit < all.size() ? 1 : 0);
		page.addProperty("count", all.size());
		page.add("list", toArray(all.subList(Math.min(skip, all.size()), Math.min(skip + limit, all.size()))));
		return page;
	}

	private static JsonArray toArray(List<JsonObject> list) {
		JsonArray array = new JsonArray();
		for (JsonObject item : list) {
			array.add(item);
		}
		return array;
	}

	private JsonObject user(long userId) throws Failure {
		for (JsonObject u : users) {
			if (id(u) == userId) {
				return u;
			}
		}
		throw new Failure("01000002", "用户不存在");
	}

	/** the user the request names, else the asker */
	private JsonObject userOr(Request r, JsonObject me) throws Failure {
		long userId = r.getLong("userId", 0);
		if (userId == 0 && me == null) {
			throw new Failure(LOGIN_EXPIRED, "登录已过期，请重新登录");
		}
		return userId == 0 ? me : user(userId);
	}

	private JsonObject videoOf(long videoId) throws Failure {
		for (JsonObject v : videos) {
			if (v.get("videoId").getAsLong() == videoId) {
				return v;
			}
		}
		throw new Failure("01000003", "视频不存在");
	}

	private JsonObject room(Request r) throws Failure {
		long chatroomId = r.getLong("chatroomId", 0);
		for (JsonObject v : videos) {
			if (v.get("chatroomId").getAsLong() == chatroomId) {
				return v;
			}
		}
		throw new Failure("01000004", "直播间不存在");
	}

	/** the asker's own show the request names */
	private JsonObject own(Request r, JsonObject me) throws Failure {
		JsonObject v = videoOf(r.getLong("videoId", 0));
		if (v.get("userId").getAsLong() != id(me)) {
			throw new Failure("01000005", "只能操作自己的视频");
		}
		return v;
	}

	private static byte[] file(Request r) throws Failure {
		byte[] bytes = r.files.get("file");
		if (bytes == null || bytes.length == 0) {
			throw new Failure("01000001", "缺少参数 file");
		}
		return bytes;
	}

	private static String need(Request r, String name) throws Failure {
		String value = r.get(name, "");
		if (value.isEmpty()) {
			throw new Failure("01000001", "缺少参数 " + name);
		}
		return value;
	}

	private static void copy(Request r, String param, JsonObject to, String field) {
		if (!r.get(param, "").isEmpty()) {
			to.addProperty(field, r.get(param));
		}
	}

	private static long id(JsonObject user) {
		return user.get("userId").getAsLong();
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}
}
