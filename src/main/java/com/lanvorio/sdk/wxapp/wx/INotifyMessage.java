package com.lanvorio.sdk.wxapp.wx;

public interface INotifyMessage {
	/**
	 * @param returnMsg 微信支付结果：ThirdResult.PAY_SUCC、PAY_NO 或 PAY_FAIL
	 */
	void sendMessage(String returnMsg);
}
