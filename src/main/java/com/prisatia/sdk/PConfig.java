/*
 * Shared holder for the main Cocos2dx activity, the message handler and the tool; PHandler and
 * PTool store themselves here from their constructors, so each can reach the others through one
 * PConfig.
 */
package com.prisatia.sdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PConfig {
	private Cocos2dxActivity _ctx;
	private PHandler _handler;
	private PTool _tool;
	/*
	 * 取得主Activity
	 * */
	public Cocos2dxActivity getContext() {
		return _ctx;
	}
	
	
	/*
	 * 取得消息处理
	 * */
	public PHandler getHandler() {
		return _handler;
	}

	public PTool getTool() {
		return _tool;
	}
	
	/*
	 * 设置主Activity
	 * */
	public void setContext(Cocos2dxActivity act) {
		_ctx = act;
	}
	
	/*
	 * 设置消息处理
	 * */
	public void setHandler(PHandler handler) {
		_handler = handler;
	}

	public void setTool(PTool tool) {
		_tool = tool;
	}
}
