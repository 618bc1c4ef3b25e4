/*
 * The ad server's routes in the replacement server: the ads of a list (adTag), from ad.json beside
 * this file (an ad with an empty adTag shows in every list), and the ads' picture, ad-picture.png.
 */
package com.pelmevex.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class AdRoutes {

	static void register(ReplacementServer server) throws IOException {
		final byte[] picture = ReplacementServer.readAll(AdRoutes.class.getResourceAsStream("ad-picture.png"));
		server.route("/ad/img/1.png", request -> picture);
		final JsonArray ads = JsonParser.parseReader(new InputStreamReader(
				AdRoutes.class.getResourceAsStream("ad.json"), StandardCharsets.UTF_8)).getAsJsonObject()
				.getAsJsonArray("ads");
		server.route("/ad/getAdList", request -> {
			String adTag = request.get("adTag", "");
			JsonArray list = new JsonArray();
			for (JsonElement ad : ads) {
				String tag = ad.getAsJsonObject().get("adTag").getAsString();
				if (tag.isEmpty() || tag.equals(adTag)) {
					list.add(ad);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("rs", 1);
			answer.add("list", list);
			return answer.toString();
		});
	}
}
