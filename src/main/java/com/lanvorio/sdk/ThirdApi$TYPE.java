package com.lanvorio.sdk;

public class ThirdApi$TYPE {
	
	public static final String TYPE_WECHAT = "1000200010000000";
	public static final String TYPE_ALIPAY = "1000200020000000";

	final ThirdApi api;
	public ThirdApi$TYPE(ThirdApi api) {
		super();
		this.api = api;
	}

}
