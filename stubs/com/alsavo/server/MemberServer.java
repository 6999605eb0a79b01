/* Replacement for the app's member server (its own backend, not to be had here): POST member/login, answers {code, message, data}. */
package com.alsavo.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MemberServer {
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, JsonObject> members = new HashMap<>();
	private final HttpServer server;

	public MemberServer(int port, String memberFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(memberFile))) {
			String[] member = line.split(" ");
			passwords.put(member[0], member[1]);
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/member/login", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		byte[] answer = login(form).toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private JsonObject login(Map<String, String> form) {
		String type = form.get("platformType");
		boolean m2o = "m2o".equals(type);
		for (String key : type == null ? new String[] { "platformType" } : m2o ? new String[] { "userName", "password" } : new String[] { "platformReturnId" }) {
			if (form.getOrDefault(key, "").isEmpty()) {
				return answer(400, "缺少参数 " + key, null);
			}
		}
		if (m2o && !form.get("password").equals(passwords.get(form.get("userName")))) {
			return answer(401, "用户名或密码错误", null);
		}
		JsonObject user = members.computeIfAbsent(type + ":" + form.get(m2o ? "userName" : "platformReturnId"), key -> {
			JsonObject member = new JsonObject();
			member.addProperty("id", members.size() + 1);
			member.addProperty("userName", form.get("userName"));
			return member;
		});
		user.addProperty("accessToken", UUID.randomUUID().toString());
		return answer(200, "登录成功", user);
	}

	private static JsonObject answer(int code, String message, JsonObject data) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("message", message);
		answer.add("data", data);
		return answer;
	}

	public static void main(String[] args) throws IOException {
		new MemberServer(Integer.parseInt(args[0]), args[1]);
	}
}
