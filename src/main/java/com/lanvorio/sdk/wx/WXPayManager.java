/*
 * Drives one payment order from the request to the result report. sendRequest stores the caller's
 * callback and context and starts PayInfoTask. The order response goes to handlePayResponse, which
 * parses it into a WXInfo, then either opens a web page or calls the Heepay plugin, and then
 * starts an order status check. The order ids it saves are shared state that upResultCode reads
 * later, picking one by channel type before it starts the upload task. Every failure path reports
 * through callback.payResult with a null order id, false and a string code.
 */
package com.lanvorio.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heepay.plugin.api.HeepayPlugin;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.utils.HttpHeaderUtils;
import com.zwxpay.android.h5_library.manager.WebViewManager;

public class WXPayManager {

    /**
     * A single shared instance is created lazily in getInstance, so these fields carry over from
     * one payment to the next.
     */
    private static WXPayManager instance = null;
    ActivityCallback callback;
    String currentOrderId;
    int maxRetries = 1;
    Context mContext;
    String prepayOrderId;
    int retryCount = 1;
    String resultUrl;
    int status = 1;
    String tokenOrderId;

    private WXPayManager() {
    }

    /**
     * Queues an asynchronous GET with the default headers, and PayInfoCallback receives the reply.
     * The returned value is read from resultUrl as it stands right after the request is queued.
     */
    static String requestPayInfo(WXPayManager manager, Context context, String url) {
        ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context), new PayInfoCallback(manager, context));
        return manager.resultUrl;
    }

    final void checkOrderStatus(Context context, String orderId) {
        new CheckOrderTask(this, context, orderId).execute();
    }

    /**
     * Requires callback to have been set by sendRequest beforehand.
     */
    final void notifyFailure(String code) {
        callback.payResult(null, false, code);
    }

    /**
     * 处理下单接口返回数据
     *
     * @param manager  管理器
     * @param context  上下文
     * @param response 返回数据或错误码
     */
    static void handlePayResponse(WXPayManager manager, Context context, String response) {
        // Only a body containing "Android" is parsed; any other text is treated as an error code.
        if (response.contains("Android")) {
            WXInfo info = WXJsonParser.parse(response);
            if (info != null) {
                try {
                    String payType = info.getPay_Type();
                    // A null pay type throws on this call, and the catch below turns it into
                    // "1005".
                    if (payType.equals("4")) {
                        // 网页支付
                        String prepayUrl = info.getPrepay_url();
                        String prepayId = info.getPrepay_id();
                        manager.prepayOrderId = info.getOrderId();
                        Log.e("invoice", "订单号为：" + manager.prepayOrderId);
                        // The web path needs the order id, prepay URL and prepay id all non-empty;
                        // otherwise it reports "1013".
                        if (!TextUtils.isEmpty(manager.prepayOrderId) && !TextUtils.isEmpty(prepayUrl)
                                && !TextUtils.isEmpty(prepayId)) {
                            String webUrl = prepayUrl + "&type=android";
                            new WebViewManager(context, Boolean.TRUE).showWebView(webUrl);
                            // Success is signalled with finish=true and the prepay id as soon as
                            // the page opens, before the order status is known; the status check
                            // follows.
                            manager.callback.payResult(prepayId, true, null);
                            manager.checkOrderStatus(context, manager.prepayOrderId);
                        } else {
                            manager.notifyFailure("1013");
                        }
                    } else if (payType.equals("7")) {
                        // 插件支付
                        String tokenId = info.getToken_ID();
                        manager.tokenOrderId = info.getOrderId();
                        Log.e("invoice", "订单号为：" + manager.tokenOrderId);
                        String agentId = info.getAgentId();
                        if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(manager.tokenOrderId)
                                && !TextUtils.isEmpty(agentId)) {
                            // Plugin parameters are joined with commas in a fixed order: for token
                            // T, agent A and order O the string is "T,A,O,30".
                            String payParams = tokenId + "," + agentId + "," + manager.tokenOrderId + ",30";
                            // The context is cast to Activity, so this path needs an Activity as
                            // its context.
                            HeepayPlugin.pay((Activity) context, payParams);
                            manager.checkOrderStatus(context, manager.tokenOrderId);
                        } else {
                            manager.notifyFailure("1013");
                        }
                    } else {
                        manager.notifyFailure("1005");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.notifyFailure("1005");
                }
            } else {
                manager.notifyFailure("1005");
            }
        } else {
            // Only the exact codes 1002, 1003, 1004 and 1007 pass through unchanged; any other
            // text, for example "timeout", is reported as "1005".
            manager.notifyFailure("1002".equals(response) ? "1002"
                    : "1003".equals(response) ? "1003"
                    : "1004".equals(response) ? "1004"
                    : "1007".equals(response) ? "1007" : "1005");
        }
    }

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static WXPayManager getInstance() {
        // Locks on the class on every call, so two threads cannot both create an instance.
        synchronized (WXPayManager.class) {
            if (instance == null) {
                instance = new WXPayManager();
            }
        }
        return instance;
    }

    /**
     * 微信支付
     *
     * @param context     上下文
     * @param payInfo   支付信息
     * @param payCallback 回调
     */
    public void sendRequest(Context context, ThirdInfo payInfo, ActivityCallback payCallback) {
        callback = payCallback;
        mContext = context;
        new PayInfoTask(this, payInfo, context).execute();
    }

    /**
     * 上报支付结果
     *
     * @param context 上下文
     * @param type 支付渠道类型
     * @param resultCode 支付状态
     */
    public void upResultCode(Context context, String type, String resultCode) {
        // Type "4" selects the web order id and type "7" the plugin order id; any other type keeps
        // currentOrderId from the previous call.
        if (type.equals("4"))
            currentOrderId = prepayOrderId;
        else if (type.equals("7"))
            currentOrderId = tokenOrderId;
        new UploadResultTask(this, context, resultCode).execute();
    }
}
