/*
 * Turns a named action into Android work: callFunction packs the name and argument into a Message
 * for PHandler, whose handleMessage calls openUrl back here on the handler's thread.
 */
package com.prisatia.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

public class PTool {
	/**
	 * Static so callFunction can use it; a PTool must be constructed before any callFunction call.
	 */
	private static PConfig _config;

	public PTool(PConfig config) {
		_config = config;
		_config.setTool(this);
	}

	public static void callFunction(String what, String param) {
		Bundle bundle = new Bundle();
		bundle.putString("what", what);
		bundle.putString("param", param);
		Message msg = new Message();
		msg.setData(bundle);
		_config.getHandler().sendMessage(msg);
	}

	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		_config.getContext().startActivity(intent);
	}
}
