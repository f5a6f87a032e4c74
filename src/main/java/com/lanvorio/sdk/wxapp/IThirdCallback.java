/*
 * Caller-side result callback: success, or failure with an error code string.
 */
package com.lanvorio.sdk.wxapp;

/**
 * 支付结果回调
 */
public interface IThirdCallback {
    void onPaySuccess();

    void onPayFailed(String code);
}
