/*
 * Public entry point of the SDK, held as a lazily created singleton. init and the three pay
 * methods follow one pattern: validate the parameter map, check that a network is available, then
 * hand the work to a Runnable on a new background thread. The string constants name the keys
 * expected in that map, and TYPE holds the pay-type values that ThirdActivity.startPay compares
 * against.
 */
package com.lanvorio.sdk;

import android.content.Context;
import android.widget.Toast;

import com.lanvorio.sdk.common.ThirdException;
import com.lanvorio.sdk.common.utils.NetUtil;
import com.lanvorio.sdk.common.utils.ParamUtils;

import java.util.Map;

public final class ThirdApi{
	private static ThirdApi instance;
	private ThirdApi(){
	}
	
	public static ThirdApi getInstance() {
		// Creation happens inside the class lock, so concurrent first calls share one instance;
		// the read after the block is outside the lock.
		synchronized(ThirdApi.class) {
			if(instance==null)
				instance = new ThirdApi();
		}
		return instance;
	}
	
	/**
	 * Keys of the parameter map passed to init and the pay methods.
	 */
	public static final String MONEY = "money";
	public static final String APP_NAME = "appName";
	public static final String TIME = "time";
	public static final String PACKAGE_NAME = "packageName";
	public static final String APP_VERSION = "appVersion";
	public static final String PRICE_POINT_NAME = "pricePointName";
	public static final String PRICE_POINT_DESC = "pricePointDec";
	public static final String APP_ID = "appId";
	public static final String CHANNEL_ID = "channelId";
	public static final String QD = "qd";
	public static final String SIGN = "sign";
	public static final String CP_PARAM = "cpParam";
	
	public final void init(Context context, Map params) {
		try {
			// A ThirdException from validation is only printed here, so init gives the caller no
			// failure signal.
			ParamUtils.getInstance().checkParams(context, params);
			// -1 means no network connection
			if(NetUtil.getInstance().getNetWorkState(context)!=-1) {
				Thread btAuth = new Thread(new InitRunnable(this, context, params));
				btAuth.start();				
			} else {
				Toast.makeText(context, "当前无网络！", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
		}
	}
	

	public final void pay(Context context, Map ps, IThirdCallback payCallback, boolean ishiddle) {
		try {
			ParamUtils.getInstance().checkParams(context, ps);
			// With no network only a toast is shown and payCallback is never called, unlike a
			// validation failure, which reports 1004.
			if(NetUtil.getInstance().getNetWorkState(context)!=-1) {
				Thread tp = new Thread(new PayRunnable(this, context, ps, payCallback, ishiddle));
				tp.start();				
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
			payCallback.onPayFailed("1004");
		}
	}
	
	public final void wxPay(Context context, Map ps, IThirdCallback payCallback, boolean ishiddle) {
		try {
			ParamUtils.getInstance().checkParams(context, ps);
			if(NetUtil.getInstance().getNetWorkState(context)!=-1) {
				// Same sequence as pay; only the runnable differs, and ishiddle is passed to it
				// unchanged.
				Thread tp = new Thread(new WxPayRunnable(this, context, ps, payCallback, ishiddle));
				tp.start();				
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
			payCallback.onPayFailed("1004");
		}
	}
	
	public final void aliPay(Context context, Map ps, IThirdCallback payCallback, boolean ishiddle) {
		try {
			ParamUtils.getInstance().checkParams(context, ps);
			if(NetUtil.getInstance().getNetWorkState(context)!=-1) {
				Thread tp = new Thread(new AliPayRunnable(this, context, ps, payCallback, ishiddle));
				tp.start();				
			} else {
				Toast.makeText(context, "当前无网络！请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} catch (ThirdException e) {
			e.printStackTrace();
			payCallback.onPayFailed("1004");
		}
	}

	public static class TYPE {
		
		/**
		 * Compared with equals in ThirdActivity.startPay; a pay type that matches neither value
		 * fails there with 1000.
		 */
		public static final String TYPE_WECHAT = "1000200010000000";
		public static final String TYPE_ALIPAY = "1000200020000000";

		final ThirdApi api;
		public TYPE(ThirdApi api) {
			super();
			this.api = api;
		}

	}
}
