/*
 * Stand-in for the game server's vivo order-signing address (ThirdConfigs.PAY_HTTP): a small HTTP
 * server on this machine. For a GET it answers {"sign": ...}, the VivoSignUtils signature of the
 * query's parameters (each value URL-encoded twice, as HttpUtils.sendGet sends them) with APP_KEY.
 */
package org.cocos2dx.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.thirdsdk.ThirdConfigs;
import org.cocos2dx.thirdsdk.VivoSignUtils;

public class PaySignServer {
	/** Binds to the host and port of url, serves its path, starts; the caller stops it. */
	public static HttpServer start(String url) throws IOException {
		URI uri = URI.create(url);
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath().isEmpty() ? "/" : uri.getPath(), exchange -> {
			Map<String, String> params = new HashMap<>();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				String value = kv.length > 1 ? kv[1] : "";
				params.put(kv[0], URLDecoder.decode(URLDecoder.decode(value, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
			}
			answer(exchange, 200, "{\"sign\":\"" + VivoSignUtils.getVivoSign(params, ThirdConfigs.APP_KEY) + "\"}");
		});
		server.start();
		return server;
	}

	/** Answers the exchange with the status and the JSON text; the stand-ins' one way to reply. */
	static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
