/*
 * Sends HTTP GET and POST requests and turns the replies into strings. The two GET methods build a
 * query string from a map, encoding each value twice, and run the request through ThirdHttpTask
 * with VivoSdkPay.mActivity. sendGet reads the "sign" field of the JSON reply and sendCheckGet
 * reads the "status" field. The sentPost overloads all end in the four-argument version, which
 * writes the body, reads the whole reply and returns null on any failure. sentXsollaPost builds a
 * JSON token request with JSON and Basic-auth headers and sends it through that same sentPost.
 */
package org.cocos2dx.lib;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.thirdsdk.ThirdHttpTask;
import org.cocos2dx.thirdsdk.VivoSdkPay;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * post或get请求类
 */
public class HttpUtils {

    /**
     * Timeout in seconds; sentPost multiplies it by 1000, so both the connect and read timeouts
     * are 5000 ms.
     */
    private final static int TIME_OUT = 5;

    /**
     * Returns null when url or param is null, "" when the request, body read or JSON parse fails,
     * and otherwise the reply's "sign" string.
     */
    public static String sendGet(String url, Map<String, String> param) {
        if (param == null || url == null) {
            return null;
        }
        String sign = "";
        StringBuilder query = new StringBuilder();
        // Entries are joined in the map's iteration order as key=value pairs separated by '&'. An
        // empty map adds nothing after the separator.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String key = entry.getKey();
            String value = "";
            try {
                // The value is encoded twice, so the receiver sees it URL-encoded once after
                // normal decoding: "a b" becomes "a+b" and then "a%2Bb". Only
                // UnsupportedEncodingException is caught, so each value must be non-null.
                value = URLEncoder.encode(URLEncoder.encode(entry.getValue(), "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            query.append(key).append('=').append(value);
        }
        // A URL that already has a '?' gets the query after '&', and any other URL gets it after
        // '?'.
        if (url.lastIndexOf('?') != -1) {
            url += "&" + query.toString();
        } else {
            url += "?" + query.toString();
        }
        try {

            DouzhiUtils.DebugLog("urlStr " + url);
            HttpResponse response = ThirdHttpTask.get(VivoSdkPay.mActivity, url);
            DouzhiUtils.DebugLog("resonbody " + response);
            String resEntity = EntityUtils.toString(response.getEntity());
            JSONObject js = new JSONObject(resEntity);
            // getString throws when "sign" is absent, so the catch below leaves sign as "".
            sign = js.getString("sign");
            DouzhiUtils.DebugLog("sign " + sign);

        } catch (Exception e) {
            e.printStackTrace();
            DouzhiUtils.DebugLog(" Exception " + e.toString());
            DouzhiUtils.DebugLog("HTTP请求路径时错误：" + e);
        }
        return sign;
    }

    /**
     * Builds and sends the request exactly as sendGet does, but returns the reply's "status" field
     * instead of "sign".
     */
    public static String sendCheckGet(String url, Map<String, String> param) {
        if (param == null || url == null) {
            return null;
        }
        String status = "";
        StringBuilder query = new StringBuilder();//拼接成key1=value1&key2=value2&key3=value3格式
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            String key = entry.getKey();
            String value = "";
            try {
                value = URLEncoder.encode(URLEncoder.encode(entry.getValue(), "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            query.append(key).append('=').append(value);
        }
        if (url.lastIndexOf('?') != -1) {
            url += "&" + query.toString();
        } else {
            url += "?" + query.toString();
        }
        try {


            DouzhiUtils.DebugLog("urlStr " + url);
            HttpResponse response = ThirdHttpTask.get(VivoSdkPay.mActivity, url);
            DouzhiUtils.DebugLog("resonbody " + response);
            String resEntity = EntityUtils.toString(response.getEntity());
            JSONObject js = new JSONObject(resEntity);
            // "signature" is read before "status". If "signature" is missing, the exception skips
            // the status read and the method returns "" even when "status" is present.
            String signature = js.getString("signature");
            status = js.getString("status");
            DouzhiUtils.DebugLog("signature " + signature);
            DouzhiUtils.DebugLog("status " + status);
        } catch (Exception e) {
            e.printStackTrace();
            DouzhiUtils.DebugLog(" Exception " + e.toString());
            DouzhiUtils.DebugLog("HTTP请求路径时错误：" + e);
        }
        return status;
    }

    /**
     * Uses UTF-8 and sends no extra headers.
     */
    public static String sentPost(String url, String data) {
        return sentPost(url, data, "UTF-8", null);
    }

    public static String sentPost(String url, String data, String encoding) {
        return sentPost(url, data, encoding, null);
    }

    public static String sentPost(String url, String data,
                                  Map<String, String> headerMap) {
        return sentPost(url, data, "UTF-8", headerMap);
    }

    /**
     * Each failing step (bad URL, open, setting POST, writing, reading, decoding) returns null
     * right away, so a caller cannot tell which step failed. After the input stream is opened,
     * errors also disconnect.
     */
    public static String sentPost(String urls, String data, String encoding,
                                  Map<String, String> headerMap) {
        URL url = null;
        try {
            url = new URL(urls);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (urlConnection == null) {
            return null;
        }
        urlConnection.setDoOutput(true);
        urlConnection.setConnectTimeout(TIME_OUT * 1000);
        urlConnection.setReadTimeout(TIME_OUT * 1000);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);

        try {
            urlConnection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        }
        // Headers are added after the method is set and before getOutputStream, which sends the
        // request. Adding them later would fail because the connection is already open.
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        OutputStream dataout = null;
        try {
            dataout = urlConnection.getOutputStream();
        } catch (IOException e1) {
            DouzhiUtils.DebugLog("连接失败:" + urls);
            return null;
        }
        try {
            // The body is encoded with the same charset that is later used to decode the reply.
            dataout.write(data.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            dataout.flush();
            dataout.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        InputStream in = null;
        try {
            in = urlConnection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            urlConnection.disconnect();
            return null;
        }
        // available() only sizes the buffer, using 1024 when it reports 0. The loop below still
        // reads until read returns -1, so a body of any length is read in full.
        int len = 0;
        try {
            len = in.available();
        } catch (IOException e) {
            e.printStackTrace();
            urlConnection.disconnect();
            return null;
        }
        if (len == 0) {
            len = 1024;
        }
        byte[] tmp = new byte[len];
        int readLen;
        try {
            readLen = in.read(tmp, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
            urlConnection.disconnect();
            return null;
        }
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (readLen != -1) {
            message.write(tmp, 0, readLen);
            try {
                readLen = in.read(tmp, 0, len);
            } catch (IOException e) {
                e.printStackTrace();
                urlConnection.disconnect();
                return null;
            }
        }
        try {
            // The finally block runs after this string is built, so the connection is disconnected
            // and the streams are closed on success and on a decode failure alike.
            return new String(message.toByteArray(), encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                in.close();
                message.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The body is
     * {"user":{"id":{"value":"<orderId>","hidden":true}},"settings":{"ui":{"version":"mobile"},"project_id":0,"language":"en","currency":"USD"}},
     * with "mode":"sandbox" added when isOfficalSandbox is true. JSONException from building it is
     * passed to the caller.
     */
    public static String sentXsollaPost(int orderId, boolean isOfficalSandbox) throws JSONException {
        JSONObject user = new JSONObject();
        JSONObject id = new JSONObject();
        id.put("value", "" + orderId);
        id.put("hidden", true);
        JSONObject email = new JSONObject();
        email.put("value", "US");
        email.put("allow_modify", true);
        user.put("id", id);
        JSONObject settings = new JSONObject();
        JSONObject ui = new JSONObject();
        ui.put("version", "mobile");
        settings.put("ui", ui);
        settings.put("project_id", 0);
        settings.put("language", "en");
        settings.put("currency", "USD");
        if (isOfficalSandbox) {
            settings.put("mode", "sandbox");
        }
        JSONObject rootJsonObejct = new JSONObject();
        rootJsonObejct.put("user", user);
        rootJsonObejct.put("settings", settings);
        String postBody = rootJsonObejct.toString();
        String encoding = "utf-8";
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Accept", "application/json");
        // The Basic credentials are the merchant id and the key joined by a colon. NO_WRAP keeps
        // the Base64 value free of line breaks, so it stays a valid one-line header.
        headerMap.put("Authorization", "Basic " + Base64.encodeToString(("YOUR_MERCHANT_ID" + ":" + "YOUR_API_KEY").getBytes(), Base64.NO_WRAP));
        // The base URL can be overridden with the system property "xsolla.http"; otherwise the
        // default host is used.
        String httpUrl = System.getProperty("xsolla.http", "https://api.xsolla.com") + "/merchant/merchants/" + "YOUR_MERCHANT_ID" + "/token";
        DouzhiUtils.DebugLog("xsolla httpUrl : " + httpUrl);
        DouzhiUtils.DebugLog("xsolla postBody : " + postBody);
        DouzhiUtils.DebugLog("xsolla encoding : " + encoding);
        // only header names are logged, the Authorization value stays out of the log
        DouzhiUtils.DebugLog("xsolla headerMap : " + headerMap.keySet());
        return sentPost(httpUrl, postBody, encoding, headerMap);
    }

}
