/*
 * The replacement server's message routes: the signed-in user's @-mentions, replies and new friends,
 * from msg.json beside it (each entry names the user it is for in "to").
 */
package com.pelmevex.server;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MsgRoutes {

	static void register(ReplacementServer server) {
		final JsonObject seed = JsonParser.parseReader(new InputStreamReader(MsgRoutes.class.getResourceAsStream("msg.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		String[][] routes = { { "/forum/message/atlist", "atlist" }, { "/forum/message/replylist", "replylist" },
				{ "/forum/user/friendlist", "friendlist" } };
		for (final String[] route : routes) {
			server.route(route[0], r -> {
				JsonObject me = ForumRoutes.signedIn(r);
				if (me == null) {
					return TopicRoutes.fail("请先登录");
				}
				JsonArray list = new JsonArray();
				for (JsonElement item : seed.getAsJsonArray(route[1])) {
					if (item.getAsJsonObject().get("to").getAsLong() == me.get("userId").getAsLong()) {
						list.add(item);
					}
				}
				return TopicRoutes.ok(list);
			});
		}
	}
}
