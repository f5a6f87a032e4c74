/*
 * Holds the caller's context, parameters, callback and isExit flag until run, which opens the pay
 * screen for WeChat through ThirdManager.startPay.
 */
package com.lanvorio.sdk.wxapp;

import android.content.Context;

import com.lanvorio.sdk.wxapp.common.manager.ThirdManager;

import java.util.Map;

/**
 * 微信支付：打开支付页面
 */
final class WxPayRunnable implements Runnable {
    private final ThirdApi api;
    private final Context context;
    private final Map params;
    private final IThirdCallback callback;
    private final boolean isExit;

    WxPayRunnable(ThirdApi api, Context context, Map params, IThirdCallback callback, boolean isExit) {
        this.api = api;
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.isExit = isExit;
    }

    @Override
    public void run() {
        // isExit becomes startPay's hideLoading, so true suppresses the loading dialog on the pay
        // screen.
        ThirdManager.getInstance().startPay(context, params, callback, isExit, ThirdApi.TYPE.TYPE_WECHAT);
    }
}
