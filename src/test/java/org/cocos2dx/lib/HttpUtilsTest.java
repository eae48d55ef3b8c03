/*
 * Checks HttpUtils' GET, POST and Xsolla token calls against a loopback HttpServer whose handler
 * records each request's path, raw query, Authorization header and body. It answers with the
 * test's reply or, when none is set, echoes the body, so each test sets reply first and then reads
 * what was recorded.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	private HttpServer server;
	/**
	 * volatile because the server's handler thread writes these and the test thread reads them
	 * after each call returns.
	 */
	private volatile String base, url, path, query, auth, sent, reply;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system choose a free port; base reads the bound address back after
		// start().
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			path = ex.getRequestURI().getPath();
			query = ex.getRequestURI().getRawQuery();
			auth = ex.getRequestHeaders().getFirst("Authorization");
			sent = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			byte[] out = (reply != null ? reply : sent).getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
		url = base + "/p";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void getsSendTwiceEncodedValuesAndReadTheAnswer() {
		Map<String, String> param = Collections.singletonMap("n", "a b");
		reply = "{\"sign\":\"S1\",\"signature\":\"G\",\"status\":\"ok\"}";
		// sendGet answers the sign field, not signature, while sendCheckGet answers status.
		assertEquals("S1", HttpUtils.sendGet(url, param));
		// The space was encoded twice: first to + and then that + to %2B.
		assertEquals("n=a%2Bb", query);
		assertEquals("ok", HttpUtils.sendCheckGet(url + "?x=1", param));
		// Appended with & because the URL already carries a query.
		assertEquals("x=1&n=a%2Bb", query);
	}

	@Test
	public void missingFieldsGiveEmptyAndNullArgumentsNull() {
		Map<String, String> param = Collections.singletonMap("n", "1");
		reply = "{\"status\":\"ok\"}";
		assertEquals("", HttpUtils.sendGet(url, param));
		assertEquals("", HttpUtils.sendCheckGet(url, param));
		assertNull(HttpUtils.sendGet(null, param));
		assertNull(HttpUtils.sendGet(url, null));
		assertNull(HttpUtils.sendCheckGet(null, param));
		assertNull(HttpUtils.sendCheckGet(url, null));
	}

	@Test
	public void postReturnsTheBody() {
		// No reply is set in this test, so the server echoes the body and the call returns it
		// unchanged.
		assertEquals("房间=88", HttpUtils.sentPost(url, "房间=88"));
		assertNull(HttpUtils.sentPost("no url", "x"));
	}

	@Test
	public void xsollaPostAsksForATokenWithTheOrderAndBasicAuthorization() throws Exception {
		// Points the Xsolla call at the local server; cleared in finally so no other test inherits
		// it.
		System.setProperty("xsolla.http", base);
		try {
			reply = "{\"token\":\"T1\"}";
			assertEquals(reply, HttpUtils.sentXsollaPost(42, true));
			assertEquals("/merchant/merchants/YOUR_MERCHANT_ID/token", path);
			assertEquals("Basic " + Base64.getEncoder().encodeToString("YOUR_MERCHANT_ID:YOUR_API_KEY".getBytes()), auth);
			JSONObject order = new JSONObject(sent);
			assertEquals("42", order.getJSONObject("user").getJSONObject("id").getString("value"));
			assertEquals("sandbox", order.getJSONObject("settings").getString("mode"));
			HttpUtils.sentXsollaPost(43, false);
			// Passing false leaves mode out of settings entirely, where true had set it to
			// sandbox.
			assertFalse(new JSONObject(sent).getJSONObject("settings").has("mode"));
		} finally {
			System.clearProperty("xsolla.http");
		}
	}
}
