package com.lanvorio.sdk.wxapp.wx;

import android.content.Context;

import com.lanvorio.sdk.wxapp.common.http.IThirdHttpListener;

/**
 * Stores the response body in the manager; on an error the body stays null.
 */
class ResponseCallback implements IThirdHttpListener {
	private final WXPayManager manager;

	ResponseCallback(WXPayManager manager, Context context) {
		this.manager = manager;
	}

	@Override
	public void onResponse(Object response) {
		manager.responseBody = (String) response;
	}

	@Override
	public void onError(Exception e) {
	}
}
