/*
 * Lazily creates one shared instance that holds a single INotifyMessage listener.
 * sendNotifyMessage forwards the result string to that listener, so setNotifyMessage must run
 * first.
 */
package com.lanvorio.sdk.wxapp.wx;

public class NotifyMessageManager {
	private static NotifyMessageManager instace = null;
	private INotifyMessage nMessage;

	private NotifyMessageManager() {
	}

	public static NotifyMessageManager getInstace() {
		if (instace == null) {
			instace = new NotifyMessageManager();
		}
		return instace;
	}

	public void sendNotifyMessage(String pay_result) {
		nMessage.sendMessage(pay_result);
	}

	public void setNotifyMessage(INotifyMessage msgLisener) {
		nMessage = msgLisener;
	}

}
