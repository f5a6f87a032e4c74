/*
 * Turns the order response JSON into a WXInfo from its "Android" object. pay_type is required and
 * the other fields default to empty strings. Malformed JSON, or a missing "Android" object or
 * pay_type, gives null.
 */
package com.lanvorio.sdk.wxapp.wx;

import org.json.JSONException;
import org.json.JSONObject;

public class WXJsonParser {
	/**
	 * Reads the "Android" object of the order response; a field it lacks stays empty.
	 */
	public static WXInfo parse(String jsonData) {
		WXInfo info = null;
		try {
			JSONObject android = new JSONObject(jsonData).getJSONObject("Android");
			info = new WXInfo();
			info.setPay_Type(android.getString("pay_type"));
			info.setOrderId(android.optString("order_id"));
			info.setPrepay_url(android.optString("prepay_url"));
			info.setPrepay_id(android.optString("prepay_id"));
			info.setToken_ID(android.optString("token_id"));
			info.setApp_ID(android.optString("app_id"));
			info.setAgentId(android.optString("agentId"));
		} catch (JSONException e) {
			System.err.println("解析出错");
			e.printStackTrace();
			// Resetting to null discards a half-filled WXInfo when pay_type is missing.
			info = null;
		}
		return info;
	}
}
