/*
 * Places a WeChat order in the background. It builds the "order" URL from payInfo and tries up to
 * three times. On the main thread it hands the reply or the no-answer code to
 * WXPayManager.handlePayResponse.
 */
package com.lanvorio.sdk.wxapp.wx;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvorio.sdk.wxapp.common.ThirdInfo;
import com.lanvorio.sdk.wxapp.common.constants.ThirdResult;
import com.lanvorio.sdk.wxapp.common.utils.NetUtil;
import com.lanvorio.sdk.wxapp.common.utils.ParamUtils;

/**
 * 下单请求：无应答时最多请求三次，仍无应答则为 "1007"
 */
class PayRequestTask extends AsyncTask<Void, Void, String> {
	private final WXPayManager manager;
	private final ThirdInfo payInfo;
	private final Context context;

	PayRequestTask(WXPayManager manager, ThirdInfo payInfo, Context context) {
		this.manager = manager;
		this.payInfo = payInfo;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		String url = NetUtil.getInstance().getUrl(context, "order", ParamUtils.getInstance().toOrderParams(payInfo));
		String response = null;
		// payStep counts attempts on the shared manager; a reply on the first try leaves payStep
		// at 2 and ends the loop.
		for (manager.payStep = 1; response == null && manager.payStep <= 3; manager.payStep++) {
			manager.responseBody = null;
			response = WXPayManager.getResponse(manager, context, url);
		}
		// With no reply after three tries, the no-answer code takes the place of null.
		return response == null ? ThirdResult.TYPE_PAY_URL_EXCEPTION : response;
	}

	@Override
	protected void onPostExecute(String response) {
		WXPayManager.handlePayResponse(manager, context, response);
	}
}
