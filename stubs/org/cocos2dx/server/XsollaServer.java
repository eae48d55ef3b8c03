/*
 * Stand-in for Xsolla's merchant token API (a payment service that can't be had here), which
 * HttpUtils.sentXsollaPost asks for a payment token: a small HTTP server on this machine. A POST to
 * /merchant/merchants/{merchant id}/token whose Basic authorization names that merchant id and
 * whose JSON body holds user.id.value answers 200 with {"token": ...}, a new random token each
 * time; without such an authorization it answers 401, for a body that is not such JSON 422, and
 * for another method or path 404, each with a short JSON error.
 */
package org.cocos2dx.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class XsollaServer {
	private static final Pattern TOKEN_PATH = Pattern.compile("/merchant/merchants/([^/]+)/token");
	private static final SecureRandom random = new SecureRandom();

	/** Binds to the host and port of the base url (xsolla.http), starts; the caller stops it. */
	public static HttpServer start(String base) throws IOException {
		URI uri = URI.create(base);
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", exchange -> {
			Matcher path = TOKEN_PATH.matcher(exchange.getRequestURI().getPath());
			if (!exchange.getRequestMethod().equals("POST") || !path.matches()) {
				PaySignServer.answer(exchange, 404, error("not found"));
			} else if (!path.group(1).equals(merchant(exchange.getRequestHeaders().getFirst("Authorization")))) {
				PaySignServer.answer(exchange, 401, error("invalid authorization"));
			} else {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				try {
					new JSONObject(body).getJSONObject("user").getJSONObject("id").get("value");
					PaySignServer.answer(exchange, 200, new JSONObject().put("token", new BigInteger(160, random).toString(36)).toString());
				} catch (Exception e) {
					PaySignServer.answer(exchange, 422, error("user.id.value is required"));
				}
			}
		});
		server.start();
		return server;
	}

	/** The merchant id that a Basic authorization ("id:key" in Base64) names; null for any other. */
	private static String merchant(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String pair;
		try {
			pair = new String(Base64.getDecoder().decode(authorization.substring("Basic ".length())), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		// Only the id before the colon is checked and the API key is ignored, unlike Xsolla, which
		// rejects a key that is not the merchant's.
		return pair.indexOf(':') > 0 ? pair.substring(0, pair.indexOf(':')) : null;
	}

	private static String error(String message) {
		return "{\"error\":\"" + message + "\"}";
	}
}
