/*
 * Reads the order reply JSON into an AliPayInfo, taking fields from the "Android" object according
 * to its payType.
 */
package com.lanvorio.sdk.wxapp.alipay;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayJsonParser {
	public static AliPayInfo parse(String jsonData){
		AliPayInfo aliPayInfo = null;
		try {
			JSONObject obj = new JSONObject(jsonData);
			aliPayInfo = new AliPayInfo();
			// Without an "Android" object the result is a non-null AliPayInfo with every field
			// null, which AliPayManager treats as an unknown type and answers with 1025.
			if(obj.has("Android")){
				JSONObject android = obj.getJSONObject("Android");
				String payType = android.getString("payType");
				aliPayInfo.setPayType(payType);
				if(payType.equals("5")){//支付宝支付
					aliPayInfo.setSign(android.getString("sign"));
					aliPayInfo.setTimestamp(android.getString("timestamp"));
					String biz_content = android.getString("biz_content");
					aliPayInfo.setBiz_content(biz_content);
					// biz_content is itself a JSON string, and its out_trade_no becomes the
					// invoice.
					JSONObject bizContentJson = new JSONObject(biz_content);
					aliPayInfo.setInvoice(bizContentJson.getString("out_trade_no"));
					aliPayInfo.setSign_type(android.getString("sign_type"));
					aliPayInfo.setNotify_url(android.getString("notify_url"));
					aliPayInfo.setCharset(android.getString("charset"));
					aliPayInfo.setMethod(android.getString("method"));
					aliPayInfo.setApp_id(android.getString("app_id"));
					aliPayInfo.setVersion(android.getString("version"));					
				}else if(payType.equals("8")){//阿里wap支付
					aliPayInfo.setToken_Id(android.getString("tokenId"));
					aliPayInfo.setInvoice(android.getString("invoice"));		
				}
			}
		} catch (JSONException e) {
			System.err.println("解析出错");
			e.printStackTrace();
			aliPayInfo = null;
		}
		return aliPayInfo;
	}

}
