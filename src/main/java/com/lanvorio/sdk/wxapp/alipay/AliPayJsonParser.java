package com.lanvorio.sdk.wxapp.alipay;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayJsonParser {
	public static AliPayInfo parse(String jsonData){
		AliPayInfo wxpayinfo = null;
		try {
			JSONObject obj = new JSONObject(jsonData);
			wxpayinfo = new AliPayInfo();
			if(obj.has("Android")){
				JSONObject android = obj.getJSONObject("Android");
				String payType = android.getString("payType");
				wxpayinfo.setPayType(payType);
				if(payType.equals("5")){//支付宝支付
					wxpayinfo.setSign(android.getString("sign"));
					wxpayinfo.setTimestamp(android.getString("timestamp"));
					String biz_content = android.getString("biz_content");
					wxpayinfo.setBiz_content(biz_content);
					Object json_biz_content = biz_content.toString();
					JSONObject biz__content = new JSONObject((String) json_biz_content);
					wxpayinfo.setInvoice(biz__content.getString("out_trade_no"));
					wxpayinfo.setSign_type(android.getString("sign_type"));
					wxpayinfo.setNotify_url(android.getString("notify_url"));
					wxpayinfo.setCharset(android.getString("charset"));
					wxpayinfo.setMethod(android.getString("method"));
					wxpayinfo.setApp_id(android.getString("app_id"));
					wxpayinfo.setVersion(android.getString("version"));					
				}else if(payType.equals("8")){//阿里wap支付
					wxpayinfo.setToken_Id(android.getString("tokenId"));
					wxpayinfo.setInvoice(android.getString("invoice"));		
				}
			}
		} catch (JSONException e) {
			System.err.println("解析出错");
			e.printStackTrace();
			wxpayinfo = null;
		}
		return wxpayinfo;
	}

}
