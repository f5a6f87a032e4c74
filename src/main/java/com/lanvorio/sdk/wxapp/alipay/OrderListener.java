package com.lanvorio.sdk.wxapp.alipay;

import android.content.Context;

import com.lanvorio.sdk.wxapp.common.http.IThirdHttpListener;

/**
 * Stores the response body in the manager; on an error the body stays null.
 */
class OrderListener implements IThirdHttpListener {
    private final AliPayManager manager;

    OrderListener(AliPayManager manager, Context context) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object response) {
        manager.responseBody = (String) response;
    }

    @Override
    public void onError(Exception e) {
    }
}
