/*
 * The replacement server's share routes: the share log (each share a user makes, with the forum's
 * app key and the platform code), kept in memory.
 */
package com.pelmevex.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareRoutes {

	/** the shares logged since the server started, oldest first: their request fields */
	public static final List<Map<String, String>> shareLog = new CopyOnWriteArrayList<Map<String, String>>();

	static void register(ReplacementServer server) {
		server.route("/share/shareLog.do", request -> {
			if (request.get("platType", "").isEmpty()) {
				return "{\"rs\":0,\"errcode\":\"platType missing\"}";
			}
			shareLog.add(request.params);
			return "{\"rs\":1}";
		});
	}
}
