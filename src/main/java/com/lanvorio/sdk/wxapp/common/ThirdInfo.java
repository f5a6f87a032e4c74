/*
 * Carries the order details handed to AliPayManager.pay: fee and app identifiers, app and package
 * names, amount, price point name and description, partner, pay type, channel, time and sign.
 * Every field is a String with a plain getter and setter. Implementing Serializable lets instances
 * be written with Java serialization without extra code.
 */
package com.lanvorio.sdk.wxapp.common;

import java.io.Serializable;

public class ThirdInfo implements Serializable {

    private String appFeeId;
    private String appId;
    private String cpParam;
    private String money;
    private String priciePointName;
    private String partnerId;
    private String appName;
    private String packageName;
    private String payType;
    private String channel;
    private String priciePointDec;
    private String times;
    private String sign;

    public String getAppFeeId() {
        return appFeeId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The accessor pair is spelled getCpparam/setCpparam for the field cpParam, so tools that
     * derive property names from accessors will see "cpparam".
     */
    public String getCpparam() {
        return cpParam;
    }

    public String getMoney() {
        return money;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPriciePointDec() {
        return priciePointDec;
    }

    public String getPriciePointName() {
        return priciePointName;
    }

    /**
     * getQd and setQd read and write the channel field.
     */
    public String getQd() {
        return channel;
    }

    public String getSign() {
        return sign;
    }

    public String getTimes() {
        return times;
    }

    public void setAppFeeId(String appFeeId) {
        this.appFeeId = appFeeId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCpparam(String cpParam) {
        this.cpParam = cpParam;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPriciePointDec(String priciePointDec) {
        this.priciePointDec = priciePointDec;
    }

    public void setPriciePointName(String priciePointName) {
        this.priciePointName = priciePointName;
    }

    public void setQd(String channel) {
        this.channel = channel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
