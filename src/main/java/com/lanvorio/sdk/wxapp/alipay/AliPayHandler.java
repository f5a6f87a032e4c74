package com.lanvorio.sdk.wxapp.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvorio.sdk.wxapp.common.constants.ThirdResult;

/**
 * On the main thread: what 1 carries an error code; what 2 reads Alipay's result status from
 * pendingCode (9000 paid, 6001 cancelled, else failed).
 */
class AliPayHandler extends Handler {
    private final AliPayManager manager;

    AliPayHandler(AliPayManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            manager.callback.payResult(null, false, (String) msg.obj);
        } else if (msg.what == 2) {
            String status = manager.pendingCode;
            manager.pendingCode = null;
            if ("9000".equals(status))
                manager.callback.paySucc();
            else
                manager.callback.payResult(null, false,
                        "6001".equals(status) ? ThirdResult.TYPE_ALI_NO : ThirdResult.TYPE_ALI_ERR);
        }
    }
}
