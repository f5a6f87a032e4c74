/*
 * Holds the string fields of one payment order as parsed from a server response, with a plain
 * getter and setter for each. AliPayManager reads payType to choose the payment route, sign and
 * invoice for the order, and token_Id for the "8" route. OrderInfoUtil2_0 copies only app_id,
 * biz_content, charset, method, sign_type, timestamp, version and notify_url into the parameter
 * string, so the remaining four fields never enter it.
 */
package com.lanvorio.sdk.wxapp.alipay;

public class AliPayInfo {
	private String app_id;
	private String biz_content;
	private String charset;
	private String method;
	private String sign_type;
	private String timestamp;
	private String version;
	private String notify_url;
	/**
	 * Appended by the manager after the parameter string, URL-encoded as UTF-8, instead of going
	 * through buildOrderParamMap.
	 */
	private String sign;
	/**
	 * Read only for payType "8"; an empty value there makes the manager report "1025" and start no
	 * payment.
	 */
	private String token_Id;
	private String payType;
	private String invoice;

	public String getApp_id() {
		return app_id;
	}

	public String getBiz_content() {
		return biz_content;
	}

	public String getCharset() {
		return charset;
	}

	public String getInvoice() {
		return invoice;
	}

	public String getMethod() {
		return method;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getPayType() {
		return payType;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_type() {
		return sign_type;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getToken_Id() {
		return token_Id;
	}

	public String getVersion() {
		return version;
	}

	public void setApp_id(String appId) {
		app_id = appId;
	}

	public void setBiz_content(String bizContent) {
		biz_content = bizContent;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setNotify_url(String notifyUrl) {
		notify_url = notifyUrl;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSign_type(String signType) {
		sign_type = signType;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setToken_Id(String tokenId) {
		token_Id = tokenId;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
