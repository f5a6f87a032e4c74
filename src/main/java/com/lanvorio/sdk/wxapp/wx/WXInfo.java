/*
 * Holds the string fields parsed from a payment server response, with plain getters and setters
 * and no checks. WXPayManager reads pay_type to choose a channel, then reads only the fields that
 * channel needs.
 */
package com.lanvorio.sdk.wxapp.wx;

public class WXInfo {
	
	private String app_id;
	private String prepay_id;
	/**
	 * WXPayManager compares this with "4", "2" and "7"; a null value there ends up as error
	 * "1005".
	 */
	private String pay_type;
	private String order_id;
	private String token_id;
	private String agentId;
	private String prepay_url;

	
	public String getAgentId() {
		return agentId;
	}

	public  void setAgentId(String AgentId) {
		this.agentId = AgentId;
	}

	public  String getApp_ID() {
		return app_id;
	}
	public  String getPrepay_id() {
		return prepay_id;
	}
	public  String getPay_Type() {
		return pay_type;
	}
	public  String getToken_ID() {
		return token_id;
	}
	
	public String getPrepay_url() {
		return prepay_url;
	}
	public  String getOrderId() {
		return order_id;
	}
	public  void setApp_ID(String app_id) {
		this.app_id = app_id;
	}
	public  void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}
	public  void setPay_Type(String pay_type) {
		this.pay_type = pay_type;
	}
	public  void setToken_ID(String token_id) {
		this.token_id = token_id;
	}
	
	public void setPrepay_url(String prepay_url) {
		this.prepay_url = prepay_url;
	}
	public  void setOrderId(String orderId) {
		this.order_id = orderId;
	}
}
