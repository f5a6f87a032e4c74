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

    public void setAgentId(String paramString) {
        this.agentId = paramString;
    }

    public void setApp_ID(String paramString) {
        this.appId = paramString;
    }

    public void setOrderId(String paramString) {
        this.orderId = paramString;
    }

    public void setPay_Type(String paramString) {
        this.payType = paramString;
    }

    public void setPrepay_id(String paramString) {
        this.prepayId = paramString;
    }

    public void setPrepay_url(String paramString) {
        this.prepayUrl = paramString;
    }

    public void setToken_ID(String paramString) {
        this.tokenId = paramString;
    }
}
