/*
 * Mutable holder for one Alipay order description parsed from the server reply. AliPayJsonParser
 * fills it: pay type "5" sets the signing fields, biz_content and an invoice taken from
 * out_trade_no, and pay type "8" sets only tokenId and invoice. OrderInfoUtil2_0 reads the
 * underscore-named getters to build the order string. AliPayManager reads the type, sign, token
 * and invoice.
 */
package com.lanvorio.sdk.alipay;

public class AliPayInfo {
	private String  tokenId;
	private String 	sign;
	private String	signType;
	private String	bizContent;
	private String	appId;
	private String	charset;
	private String	version;
	private String	notifyUrl;
	private String	timestamp;
	private String	method;
	private String	payType;
	/**
	 * Order number that AliPayManager later stores as tradeNo or tokenTradeNo and uses when it
	 * reports the result.
	 */
	private String	invoice;
	
	
	
	public String getApp_id() {
		return appId;
	}
	public String getBiz_content() {
		return bizContent;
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
		return notifyUrl;
	}
	public String getPayType() {
		return payType;
	}
	public String getSign() {
		return sign;
	}
	public String getSign_type() {
		return signType;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getToken_Id() {
		return tokenId;
	}
	public String getVersion() {
		return version;
	}
	public void setApp_id(String app_id) {
		this.appId = app_id;
	}
	public void setBiz_content(String biz_content) {
		this.bizContent = biz_content;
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
	public void setNotify_url(String notify_url) {
		this.notifyUrl = notify_url;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setSign_type(String sign_type) {
		this.signType = sign_type;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public void setToken_Id(String tokenId) {
		this.tokenId = tokenId;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	
}
