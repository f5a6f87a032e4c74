/*
 * Stores and reads the WeChat app id in the private "third_sdk" preferences. commit writes
 * synchronously, and getWxAppId returns null until an id has been saved. WXPayEntryActivity reads
 * this id to create its WeChat API.
 */
package com.lanvorio.sdk.wxapp.common.utils;

import android.content.Context;

/**
 * 保存微信支付的 appId，供微信支付回调使用
 */
public class SharedPerferUtil {
    private static final String NAME = "third_sdk";
    private static final String WX_APP_ID = "wxAppId";

    public static void setWxAppId(Context context, String appId) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(WX_APP_ID, appId).commit();
    }

    public static String getWxAppId(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(WX_APP_ID, null);
    }
}
