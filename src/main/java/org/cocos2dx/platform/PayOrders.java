/*
 * Wraps one JSON order object. The constructor parses it once, and the getters read fields with
 * JSONObject's opt defaults. The setters write into the same object, so getJsonData carries their
 * values.
 */
package org.cocos2dx.platform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as Lua sends it (JSON), with the fields Helper fills in. getJsonData() gives the
 * order back as JSON, set fields included.
 */
public class PayOrders {
	private JSONObject mJson;

	public PayOrders(String json) {
		try {
			// Bad JSON doesn't throw. It is logged and replaced by an empty object, so every
			// getter then gives its default: 0, "" or -1.
			mJson = new JSONObject(json);
		} catch (JSONException e) {
			DouzhiUtils.DebugLog("PayOrders bad json: " + json);
			mJson = new JSONObject();
		}
	}

	private void set(String key, Object value) {
		try {
			mJson.put(key, value);
		} catch (JSONException e) {
			// A failed put only prints the trace, and the field keeps its earlier value.
			e.printStackTrace();
		}
	}

	public String getJsonData() { return mJson.toString(); }
	public int getDzPayType() { return mJson.optInt("payType"); }
	/** In yuan. */
	public int getDzPayAmount() { return mJson.optInt("payAmount"); }
	/**
	 * A missing props type or id gives -1 here, not 0.
	 */
	public int getDzPropsType() { return mJson.optInt("propsType", -1); }
	public int getDzPropsId() { return mJson.optInt("propsId", -1); }
	public String getDzUserId() { return mJson.optString("userId"); }
	public String getDzVersion() { return mJson.optString("version"); }
	public void setDzVersion(String version) { set("version", version); }
	public String getDzFeedId() { return mJson.optString("feedId"); }
	public String getDzStrFeedId() { return mJson.optString("strFeedId"); }
	public String getDzExtData() { return mJson.optString("extData"); }
	public int getDzProjectId() { return mJson.optInt("projectId"); }
	public void setDzProjectId(int projectId) { set("projectId", projectId); }
	public String getDzCallbackInfo() { return mJson.optString("callbackInfo"); }
	public void setDzCallbackInfo(String info) { set("callbackInfo", info); }
}
