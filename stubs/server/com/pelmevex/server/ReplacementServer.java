/*
 * The replacement server: stands in for the vplus and forum servers that can't be had.
 * An in-memory HTTP server on loopback (com.sun.net.httpserver) that each part fills with its routes;
 * every route answers from its part's seed data (a JSON file beside this file) and from what requests change.
 * Tests start it in-process; the README's start command starts it too.
 */
package com.pelmevex.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ReplacementServer {

	/** the port the app's base URL settings (string resources) name */
	public static final int PORT = 18080;

	private static ReplacementServer running;

	/** one route: answers a request with the response body (JSON text, or the bytes of a file) */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	/** a request's path, its fields (query, form and multipart text) and its uploaded files */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String fallback) {
			String v = params.get(name);
			return v == null || v.isEmpty() ? fallback : v;
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (Exception e) {
				return fallback;
			}
		}

		public long getLong(String name, long fallback) {
			try {
				return Long.parseLong(params.get(name));
			} catch (Exception e) {
				return fallback;
			}
		}
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/** every request served, newest last: what the server was asked */
	public final java.util.List<Request> log = new java.util.concurrent.CopyOnWriteArrayList<Request>();

	private ReplacementServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// each part's routes
		AdRoutes.register(this);
		VplusRoutes.register(this);
		ShareRoutes.register(this);
		ForumRoutes.register(this);
		TopicRoutes.register(this);
		MsgRoutes.register(this);
		server.createContext("/", this::serve);
		server.start();
	}

	/** starts the server on PORT with every part's routes, once per process */
	public static synchronized ReplacementServer start() throws IOException {
		if (running == null) {
			running = new ReplacementServer(PORT);
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Request request = new Request(path);
		parseForm(exchange.getRequestURI().getRawQuery(), request);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request);
		}
		log.add(request);
		Route route = routes.get(path);
		int status = 200;
		Object answer;
		try {
			answer = route == null ? null : route.handle(request);
			if (answer == null) {
				status = 404;
				answer = "{\"rs\":0,\"errcode\":\"not found\"}";
			}
		} catch (Exception e) {
			status = 500;
			answer = "{\"rs\":0,\"errcode\":\"" + e + "\"}";
		}
		byte[] out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Request request) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** splits a multipart body into text fields and files */
	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attribute(headers, "name");
			if (name == null) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (attribute(headers, "filename") != null) {
				request.files.put(name, bytes);
			} else {
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	/** runs the server alone until the process is stopped */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("replacement server on http://127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}
}
