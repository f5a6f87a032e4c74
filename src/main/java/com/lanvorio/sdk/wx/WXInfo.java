/*
 * Plain holder for the fields parsed from one order response: pay type, agent, app, order, token
 * and prepay identifiers. The getters and setters use underscore names such as getPay_Type and
 * getPrepay_url, while the fields are camel case. Every field stays null until its setter runs.
 */
package com.lanvorio.sdk.wx;

public class WXInfo {
    private String payType;
    private String agentId;
    private String appId;
    private String orderId;
    private String tokenId;
    private String prepayUrl;
    private String prepayId;

    public String getAgentId() {
        return agentId;
    }

    public String getApp_ID() {
        return appId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The order handler uses this value to choose the payment path, so a null value makes its
     * equals call throw.
     */
    public String getPay_Type() {
        return payType;
    }

    public String getPrepay_id() {
        return prepayId;
    }

    public String getPrepay_url() {
        return prepayUrl;
    }

    public String getToken_ID() {
        return tokenId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setApp_ID(String appId) {
        this.appId = appId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPay_Type(String payType) {
        this.payType = payType;
    }

    public void setPrepay_id(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPrepay_url(String prepayUrl) {
        this.prepayUrl = prepayUrl;
    }

    public void setToken_ID(String tokenId) {
        this.tokenId = tokenId;
    }
}
