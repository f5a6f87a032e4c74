/*
 * Shows the pay type chooser and continues with the chosen payment. run posts dialog creation to
 * the main looper and registers this object with ViewFactory as the event target.
 * onPayTypeSelected later dismisses the dialog and calls wxPay or aliPay on the api with the
 * stored arguments.
 */
package com.lanvorio.sdk.wxapp;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvorio.sdk.wxapp.common.event.IThirdEngineEvent;
import com.lanvorio.sdk.wxapp.common.view.ViewFactory;

import java.util.Map;

/**
 * 支付方式选择：微信或支付宝，选中后按对应的支付继续
 */
final class PayRunnable implements Runnable, IThirdEngineEvent {
    private final ThirdApi api;
    private final Context context;
    private final Map params;
    private final IThirdCallback callback;
    private final boolean isExit;
    private AlertDialog dialog;

    PayRunnable(ThirdApi api, Context context, Map params, IThirdCallback callback, boolean isExit) {
        this.api = api;
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.isExit = isExit;
    }

    @Override
    public void run() {
        // Posting to the main looper lets run be called from any thread, since the dialog is built
        // and shown there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog = new AlertDialog.Builder(context).setView(ViewFactory.creator(context)).create();
                ViewFactory.setPayEngineEvent(PayRunnable.this);
                dialog.show();
            }
        });
    }

    @Override
    public void onPayTypeSelected(String payType) {
        dialog.dismiss();
        // Any tag other than "wx", null included, goes on as Alipay.
        if ("wx".equals(payType)) {
            api.wxPay(context, params, callback, isExit);
        } else {
            api.aliPay(context, params, callback, isExit);
        }
    }
}
