/*
 * Receives an HTTP request's outcome: either a response object or the exception that ended the
 * request.
 */
package com.lanvorio.sdk.wxapp.common.http;

public interface IThirdHttpListener {
	void onResponse(Object response);

	void onError(Exception e);
}
