package com.lanvorio.sdk.wxapp;

/**
 * 渠道
 */
public class ThirdApi$TYPE {
    /**
     * 微信
     */
    public static final String TYPE_WECHAT = "1000200010000000";
    /**
     * 支付宝
     */
    public static final String TYPE_ALIPAY = "1000200020000000";

    final ThirdApi api;

    public ThirdApi$TYPE(ThirdApi api) {
        this.api = api;
    }
}
