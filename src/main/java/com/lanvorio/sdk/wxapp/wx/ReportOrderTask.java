/*
 * Reports the given order id to the "report" path in the background, making attempts 1 to 3 with
 * manager.queryStep as the counter and stopping at the first non-null reply.
 */
package com.lanvorio.sdk.wxapp.wx;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvorio.sdk.wxapp.common.utils.NetUtil;

import java.util.Collections;

/**
 * 上报已发起支付的订单号：无应答时最多请求三次
 */
class ReportOrderTask extends AsyncTask<Void, Void, Void> {
	private final WXPayManager manager;
	private final Context context;
	private final String orderId;

	ReportOrderTask(WXPayManager manager, Context context, String orderId) {
		this.manager = manager;
		this.context = context;
		this.orderId = orderId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String url = NetUtil.getInstance().getUrl(context, "report", Collections.singletonMap("orderId", orderId));
		for (manager.queryStep = 1; manager.queryStep <= 3; manager.queryStep++) {
			// Clearing responseBody first keeps an earlier reply from being read as this
			// attempt's.
			manager.responseBody = null;
			if (WXPayManager.getResponse(manager, context, url) != null)
				break;
		}
		return null;
	}
}
