/*
 * Runs on the main looper and passes a message's object, cast to String, to ViewFactory's current
 * payEngineEvent; when no event is set the message is dropped.
 */
package com.lanvorio.sdk.wxapp.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程把选中的支付方式交给 IThirdEngineEvent
 */
class ViewHandler extends Handler {
    ViewHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (ViewFactory.payEngineEvent != null)
            ViewFactory.payEngineEvent.onPayTypeSelected((String) msg.obj);
    }
}
