/*
 * Maps the order state found after a web payment returns to the pay screen's outcome. It first
 * resets the screen's pay-finished state and reports the state under "4". It then either tells the
 * caller's callback of success or finishes the screen with the matching error type.
 */
package com.lanvorio.sdk.wxapp;

import com.lanvorio.sdk.wxapp.common.constants.ThirdResult;
import com.zwxpay.android.h5_library.manager.CheckStateListener;

/**
 * 网页支付返回后查询到的订单状态
 */
final class CheckStateCallback implements CheckStateListener {
    private final ThirdActivity activity;

    CheckStateCallback(ThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String state) {
        ThirdActivity.resetPayFinished(activity);
        if (ThirdResult.PAY_SUCC.equals(state)) {
            activity.reportWxResult("4", "");
            activity.payCallback.onPaySuccess();
        } else if (ThirdResult.PAY_NO.equals(state)) {
            activity.reportWxResult("4", ThirdResult.PAY_NO);
            activity.finishWithError(ThirdResult.TYPE_WX_NO);
        } else if (ThirdResult.PAY_CLOSED.equals(state)) {
            activity.reportWxResult("4", ThirdResult.PAY_CLOSED);
            activity.finishWithError(ThirdResult.TYPE_WX_CLOSE);
        } else {
            activity.reportWxResult("4", ThirdResult.PAY_FAIL);
            activity.finishWithError(ThirdResult.TYPE_WX_ERR);
        }
    }
}
