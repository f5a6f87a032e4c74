/*
 * Sends the init parameters to the pay server: run builds the "init" URL from the manifest's
 * server address and the encoded params, then hands it with the context to InitHttpManager.
 */
package com.lanvorio.sdk.wxapp;

import android.content.Context;

import com.lanvorio.sdk.wxapp.common.http.InitHttpManager;
import com.lanvorio.sdk.wxapp.common.utils.NetUtil;

import java.util.Map;

/**
 * 初始化请求：把初始化参数发给支付服务器
 */
final class InitRunnable implements Runnable {
    private final ThirdApi api;
    private final Context context;
    private final Map params;

    InitRunnable(ThirdApi api, Context context, Map params) {
        this.api = api;
        this.context = context;
        this.params = params;
    }

    @Override
    public void run() {
        InitHttpManager.getInstance().initdate(NetUtil.getInstance().getUrl(context, "init", params), context);
    }
}
