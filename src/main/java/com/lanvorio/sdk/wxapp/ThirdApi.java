/*
 * Public entry point that validates caller parameters and then starts payment or init work off the
 * main thread. Each method follows the same steps: ParamUtils checks the map, NetUtil reports the
 * network state, and a new thread is started with the matching runnable only when that state is
 * not -1. A failed parameter check reaches the pay callbacks as "1004". No network only shows a
 * toast and never calls the callback.
 */
package com.lanvorio.sdk.wxapp;

import android.content.Context;
import android.widget.Toast;

import com.lanvorio.sdk.wxapp.common.ThirdException;
import com.lanvorio.sdk.wxapp.common.utils.NetUtil;
import com.lanvorio.sdk.wxapp.common.utils.ParamUtils;

import java.util.Map;

public final class ThirdApi {
    /**
     * Lazily created single instance, handed to each runnable as its owner.
     */
    private static ThirdApi instance;

    private ThirdApi() {
    }

    /**
     * 获取单例实例
     *
     * @return 单例
     */
    public static ThirdApi getInstance() {
        synchronized (ThirdApi.class) {
            if (instance == null) {
                instance = new ThirdApi();
            }
        }
        return instance;
    }

    /**
     * 支付宝支付
     *
     * @param context  上下文
     * @param params  订单参数
     * @param callback 回调
     */
    public final void aliPay(Context context, Map params, IThirdCallback callback, boolean isExit) {
        try {
            // A ThirdException from this check skips both the network test and the thread.
            ParamUtils.getInstance().checkParams(context, params);
            // -1 is treated as no network. The toast is the only feedback and callback is not
            // called, so the caller gets no result for this request.
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
                new Thread(new AliPayRunnable(this, context, params, callback, isExit)).start();
            } else {
                Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
            callback.onPayFailed("1004");
        }
    }

    /**
     * 微信支付
     *
     * @param context 上下文
     * @param params 支付信息
     * @param callback 回调
     */
    public final void wxPay(Context context, Map params, IThirdCallback callback, boolean isExit) {
        try {
            ParamUtils.getInstance().checkParams(context, params);
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
                new Thread(new WxPayRunnable(this, context, params, callback, isExit)).start();
            } else {
                Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
            callback.onPayFailed("1004");
        }
    }

    public static final String CHANNEL_ID = "channelId";
    public static final String APP_ID = "appId";
    public static final String PACKAGE_NAME = "packageName";
    public static final String PRICE_POINT_NAME = "pricePointName";
    public static final String PRICE_POINT_DESC = "pricePointDec";
    public static final String APP_NAME = "appName";
    public static final String APP_VERSION = "appVersion";
    public static final String MONEY = "money";
    public static final String QD = "qd";
    public static final String CP_PARAM = "cpParam";
    public static final String SIGN = "sign";
    public static final String TIME = "time";


    /**
     * Same flow as aliPay and wxPay but with PayRunnable, which receives isExit unchanged.
     */
    public final void pay(Context context, Map params, IThirdCallback callback, boolean isExit) {
        try {
            ParamUtils.getInstance().checkParams(context, params);
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
                new Thread(new PayRunnable(this, context, params, callback, isExit)).start();
            } else {
                Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
            callback.onPayFailed("1004");
        }
    }


    /**
     * 初始化
     *
     * @param context 上下文
     * @param params  初始化参数
     */
    public final void init(Context context, Map params) {
        // Init takes no callback: a parameter error is only printed, and no network only shows a
        // shorter toast.
        try {
            ParamUtils.getInstance().checkParams(context, params);
            if (-1 != NetUtil.getInstance().getNetWorkState(context)) {
                new Thread(new InitRunnable(this, context, params)).start();
            } else {
                Toast.makeText(context, "当前无网络！", Toast.LENGTH_SHORT).show();
            }
        } catch (ThirdException e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道
     */
    public static class TYPE {
        /**
         * 微信
         */
        public static final String TYPE_WECHAT = "1000200010000000";
        /**
         * 支付宝
         */
        public static final String TYPE_ALIPAY = "1000200020000000";

        /**
         * Back reference supplied through the constructor; the channel constants are static and
         * need no instance.
         */
        final ThirdApi api;

        public TYPE(ThirdApi api) {
            this.api = api;
        }
    }
}
