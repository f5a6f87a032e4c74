package com.lanvorio.sdk.wxapp.wx;

import com.lanvorio.sdk.wxapp.IThirdCallback;

/**
 * 支付页面接收支付过程的结果
 */
public interface ActivityCallback {
	/**
	 * @param orderId 网页支付的预支付 id
	 * @param finish  支付页面已打开，返回时查询订单
	 * @param error   错误码，"0000" 表示支付插件已启动
	 */
	void payResult(String orderId, boolean finish, String error);

	void paySucc();

	void setPayCallback(IThirdCallback callback);
}
