/*
 * Places the Alipay order in the background. It builds the "order" URL from the manager's
 * thirdInfo and tries up to three times. On the main thread it passes the response or the
 * no-answer code to AliPayManager.handleOrderResponse.
 */
package com.lanvorio.sdk.wxapp.alipay;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvorio.sdk.wxapp.common.constants.ThirdResult;
import com.lanvorio.sdk.wxapp.common.utils.NetUtil;
import com.lanvorio.sdk.wxapp.common.utils.ParamUtils;

/**
 * 下单请求：无应答时最多请求三次，仍无应答则为 "1007"
 */
class PayTask extends AsyncTask<Void, Void, String> {
    private final AliPayManager manager;
    private final Context context;

    PayTask(AliPayManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = NetUtil.getInstance().getUrl(context, "order", ParamUtils.getInstance().toOrderParams(manager.thirdInfo));
        String response = null;
        // manager.status counts attempts; the response == null test ends the loop at the first
        // answer, e.g. a reply on attempt 2 leaves status at 3 after the increment.
        for (manager.status = 1; response == null && manager.status <= 3; manager.status++) {
            manager.responseBody = null;
            response = AliPayManager.requestOrder(manager, context, url);
        }
        // After three empty attempts the result becomes TYPE_PAY_URL_EXCEPTION, so onPostExecute
        // receives that code rather than null.
        return response == null ? ThirdResult.TYPE_PAY_URL_EXCEPTION : response;
    }

    @Override
    protected void onPostExecute(String response) {
        AliPayManager.handleOrderResponse(manager, context, response);
    }
}
