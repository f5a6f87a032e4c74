/*
 * Turns eight order fields of an AliPayInfo into a query string of key=value pairs joined by "&",
 * each value URL-encoded as UTF-8. buildOrderParamMap builds the map and buildOrderParam
 * serialises it. The caller appends the encoded sign afterwards.
 */
package com.lanvorio.sdk.wxapp.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoUtil2_0 {

    // build alipay information
    public static String buildOrderParam(Map<String, String> map) {
        // Keys follow HashMap iteration order, so the pair order is neither alphabetical nor the
        // insertion order; an empty map makes keys.get(-1) throw.
        List<String> keys = new ArrayList<String>(map.keySet());

        StringBuilder sb = new StringBuilder();
        // Stops one short so the last pair gets no trailing "&"; for example, three keys give
        // "a=1&b=2&c=3".
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = map.get(key);
            sb.append(encodeParam(key, value));
            sb.append("&");
        }

        String key = keys.get(keys.size() - 1);
        String value = map.get(key);
        sb.append(encodeParam(key, value));

        return sb.toString();
    }

    private static String encodeParam(String key, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");

        try {
            // If the charset is unsupported, the catch appends the raw value instead.
            sb.append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append(value);
        }
        return sb.toString();

    }

    // build map object
    public static Map<String, String> buildOrderParamMap(AliPayInfo info) {
        // Null fields are stored as null values and reach encodeParam unchanged.
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", info.getApp_id());
        map.put("biz_content", info.getBiz_content());
        map.put("charset", info.getCharset());
        map.put("method", info.getMethod());
        map.put("sign_type", info.getSign_type());
        map.put("timestamp", info.getTimestamp());
        map.put("version", info.getVersion());
        map.put("notify_url", info.getNotify_url());
        return map;
    }
}
