/*
 * Uploads a payment result for the manager's current invoice to the "result" path in the
 * background, making up to three attempts and stopping at the first non-null response.
 */
package com.lanvorio.sdk.wxapp.alipay;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvorio.sdk.wxapp.common.utils.NetUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上报支付结果（"" 为成功）：无应答时最多请求三次
 */
class UploadResultTask extends AsyncTask<String, Void, Void> {
    private final AliPayManager manager;
    private final Context context;
    private final String invoice;
    private final String info;

    UploadResultTask(AliPayManager manager, Context context, String info) {
        this.manager = manager;
        this.context = context;
        // The invoice is captured at construction, so a later change to currentInvoice does not
        // change which order this upload names.
        this.invoice = manager.currentInvoice;
        this.info = info;
    }

    @Override
    protected Void doInBackground(String... params) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        // LinkedHashMap keeps orderId before result in the query string.
        query.put("orderId", invoice);
        query.put("result", info);
        String url = NetUtil.getInstance().getUrl(context, "result", query);
        for (manager.payState = 1; manager.payState <= 3; manager.payState++) {
            manager.responseBody = null;
            if (AliPayManager.requestOrder(manager, context, url) != null)
                break;
        }
        return null;
    }
}
