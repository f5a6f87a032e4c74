/*
 * Handler that takes messages posted by PTool.callFunction, reads the action name and argument
 * from the message Bundle, and runs the matching PTool action on this handler's looper.
 */
package com.prisatia.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class PHandler extends Handler {
	private PConfig _config;

	public PHandler(PConfig config) {
		_config = config;
		_config.setHandler(this);
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		String what = data.getString("what");
		String param = data.getString("param");
		// Any other action name is ignored.
		if (what.equals("openUrl"))
			_config.getTool().openUrl(param);
	}
}
