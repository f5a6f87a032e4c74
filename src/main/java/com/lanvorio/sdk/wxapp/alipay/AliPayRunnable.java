package com.lanvorio.sdk.wxapp.alipay;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Calls Alipay's payV2 off the main thread and hands its result status to the handler.
 */
class AliPayRunnable implements Runnable {
    private final AliPayManager manager;
    private final Context context;
    private final String orderInfo;

    AliPayRunnable(AliPayManager manager, Context context, String orderInfo) {
        this.manager = manager;
        this.context = context;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        Map<String, String> result = new com.alipay.sdk.app.PayTask((Activity) context).payV2(orderInfo, true);
        manager.pendingCode = result.get("resultStatus");
        manager.mHandler.sendEmptyMessage(2);
    }
}
