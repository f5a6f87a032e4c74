/*
 * Builds the Alipay order string from an AliPayInfo. buildOrderParamMap collects eight fields
 * under their request keys, and buildOrderParam joins them as URL-encoded key=value pairs
 * separated by &.
 */
package com.lanvorio.sdk.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoUtil2_0 {
	/**
	 * 拼接订单参数字符串
	 */
	public static String buildOrderParam(Map<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < keys.size() - 1; i++) {
			String key = keys.get(i);
			sb.append(buildKeyValue(key, params.get(key)));
			sb.append("&");
		}
		// The last pair is added without a trailing &. An empty map makes this get(-1) and throw
		// IndexOutOfBoundsException. Example: {charset=utf-8, version=1.0} gives
		// "charset=utf-8&version=1.0", in the HashMap's iteration order rather than sorted.
		String tailKey = keys.get(keys.size() - 1);

		sb.append(buildKeyValue(tailKey, params.get(tailKey)));
		return sb.toString();
	}

	public static Map<String, String> buildOrderParamMap(AliPayInfo info) {
		// sign, invoice, tokenId and payType are left out; the caller appends the sign itself.
		Map<String, String> keyValues = new HashMap<String, String>();

		keyValues.put("app_id", info.getApp_id());
		keyValues.put("biz_content", info.getBiz_content());
		keyValues.put("charset", info.getCharset());
		keyValues.put("method", info.getMethod());
		keyValues.put("sign_type", info.getSign_type());
		keyValues.put("timestamp", info.getTimestamp());
		keyValues.put("version", info.getVersion());
		keyValues.put("notify_url", info.getNotify_url());

		return keyValues;
	}

	/**
	 * 拼接键值对
	 */
	private static String buildKeyValue(String key, String value) {
		StringBuilder sb = new StringBuilder();
		sb.append(key);
		sb.append("=");
		try {
			// Only values are encoded, and keys are appended as they are; for example "a b"
			// becomes "a+b". A null value throws NullPointerException, which this catch does not
			// handle.
			sb.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			sb.append(value);
		}
		return sb.toString();
	}

}
