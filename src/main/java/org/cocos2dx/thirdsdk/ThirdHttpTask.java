/*
 * A single static call that builds a fresh Apache HttpClient for every request, with fixed
 * timeouts. The request blocks on the caller's thread.
 */
package org.cocos2dx.thirdsdk;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * GET requests to the game server, with HttpUtils' timeouts (5000 ms to connect and to read).
 */
public class ThirdHttpTask {
	private final static int TIME_OUT = 5 * 1000;

	/**
	 * The caller reads the response's entity, which frees the connection. The context may be null.
	 */
	public static HttpResponse get(Context context, String url) throws IOException {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		// The connect timeout bounds opening the connection, and the socket timeout bounds each
		// wait for data. A server that stays silent for 5 seconds ends the call with an
		// IOException.
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);
		return new DefaultHttpClient(params).execute(new HttpGet(url));
	}
}
