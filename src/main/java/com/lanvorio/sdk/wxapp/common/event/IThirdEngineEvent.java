package com.lanvorio.sdk.wxapp.common.event;

/**
 * 支付方式选择事件
 */
public interface IThirdEngineEvent {
    /**
     * @param payType 选中项的 tag："wx" 或 "alipay"
     */
    void onPayTypeSelected(String payType);
}
