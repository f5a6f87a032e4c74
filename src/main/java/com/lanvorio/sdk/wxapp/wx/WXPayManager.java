/*
 * Runs a singleton payment flow. sendRequest saves the caller's callback and context and starts
 * PayRequestTask, and handlePayResponse turns the server reply into either a channel launch or an
 * error code. Each channel keeps its own order id field; reportOrderId sends it, and upResultCode
 * later copies it into currentOrderId before starting UploadResultTask. Every outcome reaches the
 * caller through ActivityCallback.payResult, so sendRequest must be called before any response is
 * handled.
 */
package com.lanvorio.sdk.wxapp.wx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heepay.plugin.api.HeepayPlugin;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.lanvorio.sdk.wxapp.common.ThirdInfo;
import com.lanvorio.sdk.wxapp.common.http.ThirdHttpManager;
import com.lanvorio.sdk.wxapp.common.utils.HttpHeaderUtils;
import com.lanvorio.sdk.wxapp.common.utils.SharedPerferUtil;
import com.zwxpay.android.h5_library.manager.WebViewManager;

public class WXPayManager {

	private static WXPayManager instance = null;
	String responseBody;
	/**
	 * There is one order id per pay type ("4", "2", "7"), so upResultCode can pick the one that
	 * matches the reported type.
	 */
	String prepayOrderId;
	String tokenOrderId;
	String agentOrderId;
	String currentOrderId;
	
	ActivityCallback callback;
	Context mContext;
		
	//请求步骤
	int payStep = 1;	
	int queryStep = 1;	
	int resultStep = 1;


	private WXPayManager() {

	}
	
	// Issues an asynchronous GET; the callback stores the body in responseBody
	static String getResponse(WXPayManager manager, Context context, String url)
	{
		ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context), new ResponseCallback(manager, context));
		return manager.responseBody;
	}
	
	// Starts the payment channel named by the server's pay type, or reports an error code
	static void handlePayResponse(WXPayManager manager, Context context, String response)
	{
		// A reply containing "Android" is parsed as payment data; anything else is read as a bare
		// error code.
		if (response.contains("Android"))
		{
			WXInfo info = WXJsonParser.parse(response);
			if (info != null)
			{
				try
				{
					String pay_Type = info.getPay_Type();
					// A pay type other than "4", "2" or "7" reports "1005".
					if (pay_Type.equals("4"))
					{
						String prepay_url = info.getPrepay_url();
						String prepay_id = info.getPrepay_id();
						manager.prepayOrderId = info.getOrderId();
						Log.e("invoice", "订单号为：" + manager.prepayOrderId);
						if (!TextUtils.isEmpty(manager.prepayOrderId) && !TextUtils.isEmpty(prepay_url)
								&& !TextUtils.isEmpty(prepay_id))
						{
							// The suffix starts with "&", so prepay_url is treated as already
							// having a query string.
							String url = prepay_url + "&type=android";
							new WebViewManager(context, Boolean.TRUE).showWebView(url);
							// Success is reported with prepay_id as soon as the web view is shown,
							// and the order id is reported after that.
							manager.callback.payResult(prepay_id, true, null);
							manager.reportOrderId(context, manager.prepayOrderId);
						}
						else
						{
							manager.notifyPayResult("1013");
						}
					}
					else if (pay_Type.equals("2"))
					{
						String token_ID = info.getToken_ID();
						String app_ID = info.getApp_ID();
						manager.tokenOrderId = info.getOrderId();
						Log.e("invoice", "订单号为：" + manager.tokenOrderId);
						if (!TextUtils.isEmpty(token_ID) && !TextUtils.isEmpty(app_ID))
						{
							// The app id is saved before the plugin launches, and success "0000"
							// is sent as soon as the launch call returns.
							SharedPerferUtil.setWxAppId(context, app_ID);
							RequestMsg msg = new RequestMsg();
							msg.setTokenId(token_ID);
							msg.setTradeType(MainApplication.WX_APP_TYPE);
							msg.setAppId(app_ID);
							PayPlugin.unifiedAppPay((Activity) context, msg);
							manager.reportOrderId(context, manager.tokenOrderId);
							manager.notifyPayResult("0000");
						}
						else
						{
							manager.notifyPayResult("1013");
						}
					}
					else if (pay_Type.equals("7"))
					{
						String token_ID = info.getToken_ID();
						manager.agentOrderId = info.getOrderId();
						Log.e("invoice", "订单号为：" + manager.agentOrderId);
						String agentId = info.getAgentId();
						if (!TextUtils.isEmpty(token_ID) && !TextUtils.isEmpty(manager.agentOrderId)
								&& !TextUtils.isEmpty(agentId))
						{
							// The parameters are joined with commas: token "t1", agent "a9" and
							// order "o5" give "t1,a9,o5,30".
							String payParams = token_ID + "," + agentId + "," + manager.agentOrderId + ",30";
							HeepayPlugin.pay((Activity) context, payParams);
							manager.reportOrderId(context, manager.agentOrderId);
						}
						else
						{
							manager.notifyPayResult("1013");
						}
					}
					else
					{
						manager.notifyPayResult("1005");
					}
				}
				catch (Exception e1)
				{
					// Any exception, such as a null pay type failing equals, becomes "1005".
					e1.printStackTrace();
					manager.notifyPayResult("1005");
				}
			}
			else
			{
				manager.notifyPayResult("1005");
			}
		}
		else
		{
			// Known codes pass through unchanged; any other reply, such as "1006", becomes "1005".
			manager.notifyPayResult("1002".equals(response) ? "1002"
					: "1003".equals(response) ? "1003" : "1004".equals(response) ? "1004" : "1007".equals(response) ? "1007" : "1005");
		}
	}
	
	public static WXPayManager getInstance() {

		// The class lock makes concurrent first calls create only one instance.
		synchronized (WXPayManager.class) {

			if (instance == null) {

				instance = new WXPayManager();
			}
		}

		return instance;
	}

	
	public void sendRequest(Context context, ThirdInfo payInfo,ActivityCallback payCallback) 
	{
		this.callback = payCallback;
		this.mContext = context;
		PayRequestTask aoTask = new PayRequestTask(this,payInfo,context);	
		aoTask.execute();
	}
	
	final void reportOrderId(Context context,String orderId) 
	{
		ReportOrderTask aoTask = new ReportOrderTask(this,context,orderId);	
		aoTask.execute();
	}
	
	final void notifyPayResult(String code) 
	{
		// callback is set only in sendRequest, so this needs an earlier sendRequest call.
		callback.payResult(null, false, code);
	}
	
	public void upResultCode(Context context,String type,String resultCode) 
	{
		// An unknown type leaves currentOrderId as it was from an earlier call, and the upload
		// still runs.
		if(type.equals("4"))
		{
			currentOrderId = prepayOrderId;
		}
		else if(type.equals("2"))
		{
			currentOrderId =tokenOrderId;
		}
		else if(type.equals("7"))
		{
			currentOrderId =agentOrderId;
		}
		UploadResultTask aoTask = new UploadResultTask(this,context,resultCode);	
		aoTask.execute();
	}
}
