/*
 * Uploads a result code for the manager's current order id to the "result" path, trying up to
 * three times with manager.resultStep as the counter and stopping at the first non-null reply.
 */
package com.lanvorio.sdk.wxapp.wx;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvorio.sdk.wxapp.common.utils.NetUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上报支付结果（"" 为成功）：无应答时最多请求三次
 */
class UploadResultTask extends AsyncTask<Void, Void, Void> {
	private final WXPayManager manager;
	private final Context context;
	private final String orderId;
	private final String resultCode;

	UploadResultTask(WXPayManager manager, Context context, String resultCode) {
		this.manager = manager;
		this.context = context;
		// The order id is read once here, so the upload names the order that is current at
		// construction even if it changes before doInBackground runs.
		this.orderId = manager.currentOrderId;
		this.resultCode = resultCode;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Map<String, String> query = new LinkedHashMap<String, String>();
		query.put("orderId", orderId);
		query.put("result", resultCode);
		String url = NetUtil.getInstance().getUrl(context, "result", query);
		for (manager.resultStep = 1; manager.resultStep <= 3; manager.resultStep++) {
			manager.responseBody = null;
			if (WXPayManager.getResponse(manager, context, url) != null)
				break;
		}
		return null;
	}
}
