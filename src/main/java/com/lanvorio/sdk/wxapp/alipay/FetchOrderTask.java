/*
 * Reports an order id to the server's "report" path in the background, repeating the request until
 * one returns a non-null response.
 */
package com.lanvorio.sdk.wxapp.alipay;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvorio.sdk.wxapp.common.utils.NetUtil;

import java.util.Collections;

/**
 * 上报已发起支付的订单号：无应答时最多请求三次
 */
class FetchOrderTask extends AsyncTask<String, Void, Void> {
    private final AliPayManager manager;
    private final Context context;
    private final String invoice;

    FetchOrderTask(AliPayManager manager, Context context, String invoice) {
        this.manager = manager;
        this.context = context;
        this.invoice = invoice;
    }

    @Override
    protected Void doInBackground(String... params) {
        String url = NetUtil.getInstance().getUrl(context, "report", Collections.singletonMap("orderId", invoice));
        // The attempt counter is the manager's queryState, shared with any other code holding the
        // manager; attempts 1, 2 and 3 run unless one returns non-null first.
        for (manager.queryState = 1; manager.queryState <= 3; manager.queryState++) {
            // The previous body is cleared before each attempt so that an earlier reply is not
            // read as this one's.
            manager.responseBody = null;
            if (AliPayManager.requestOrder(manager, context, url) != null)
                break;
        }
        return null;
    }
}
