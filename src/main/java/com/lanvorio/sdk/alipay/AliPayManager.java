/*
 * Drives the Alipay side of a payment as a singleton whose fields carry state between steps. pay
 * stores the order and activity callback and starts PayTask. handleOrderResponse turns the server
 * reply into either an app order string run by OrderPayRunnable or a token-based WAP payment,
 * records the order number and starts a status query. Failures become codes sent through mHandler.
 * upResultCode picks which recorded number to report, so it must follow handleOrderResponse for
 * the same payment.
 */
package com.lanvorio.sdk.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.http.ThirdHttpManager;
import com.lanvorio.sdk.common.utils.HttpHeaderUtils;
import com.lanvorio.sdk.wx.ActivityCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPayManager {
	
	private static AliPayManager instance;
	ThirdInfo payInfo;
	ActivityCallback callback;
	/**
	 * Receives "what 1" messages whose obj is a result-code string, posted by sendResultMessage.
	 */
	Handler mHandler = new ResultHandler(this);
	String lastResponse;
	String errorMessage = null;
	int requestState = 1;
	int queryState = 1;
	int payState = 1;
	/**
	 * tradeNo is set for pay type "5" and tokenTradeNo for "8"; orderNo holds whichever one
	 * upResultCode chose for ResultReportTask.
	 */
	String tradeNo;
	String tokenTradeNo;
	String orderNo;
	
	private AliPayManager() {
	}

	static String requestOrder(AliPayManager manager, Context context, String url){
		ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context), new OrderResponseCallback(manager, context));
		// The GET is asynchronous, so this returns lastResponse as it stands at that moment; the
		// reply itself goes to OrderResponseCallback.
		return manager.lastResponse;
	}
	
	final void queryOrderStatus(Context ctx, String oid){
		new QueryTask(this, ctx, oid).execute();
	}

	
	
	final void sendResultMessage(String respCode){
		Message msg = new Message();
		msg.what = 1;
		msg.obj = respCode;
		mHandler.sendMessage(msg);
	}

	// Parses the server's order response and starts the matching Alipay flow
	static void handleOrderResponse(AliPayManager manager, Context context, String response){
		String sign = null;
		// A reply without "Android" is treated as a bare error code.
		if(response.contains("Android")){
			try {
				AliPayInfo info = AliPayJsonParser.parse(response);
				if(info != null){
					String payType = info.getPayType();
					if("5".equals(payType)){
						try {
							sign = info.getSign();
							// A null sign makes encode throw NullPointerException, which the outer
							// catch turns into 1005.
							sign = URLEncoder.encode(sign, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						String orderParam = OrderInfoUtil2_0.buildOrderParam(OrderInfoUtil2_0.buildOrderParamMap(info));
						// The sign is URL-encoded on its own and appended last, because
						// buildOrderParamMap leaves it out of the map.
						String orderInfo = orderParam + "&sign=" + sign;
						OrderPayRunnable payRunnable = new OrderPayRunnable(manager, context, orderInfo);
						manager.tradeNo = info.getInvoice();
						Log.e("invoice", "订单号为：" + manager.tradeNo);
						// Payment runs on its own thread while the status query on the same
						// invoice starts at once.
						new Thread(payRunnable).start();
						manager.queryOrderStatus(context, manager.tradeNo);
					}
					else if("8".equals(payType)){
						String tokenId = info.getToken_Id();
						manager.tokenTradeNo = info.getInvoice();
						Log.e("invoice", "订单号为：" + manager.tokenTradeNo);
						if(!TextUtils.isEmpty(tokenId)){
							RequestMsg msg = new RequestMsg();
							msg.setTokenId(tokenId);
							msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
							// The context is cast to Activity, so this path needs an Activity
							// context.
							PayPlugin.unifiedH5Pay((Activity) context, msg);
							manager.queryOrderStatus(context, manager.tokenTradeNo);
						}
						else{
							manager.sendResultMessage("1025");
						}
					}
					else{
						manager.sendResultMessage("1025");
					}
				}
				else{
					manager.sendResultMessage("1025");
				}
			} catch (Exception e) {
				manager.sendResultMessage("1005");
				e.printStackTrace();
			}
		}
		else{
			// Only 1002, 1003, 1004 and 1007 pass through. For example, a reply "1003" sends 1003,
			// while "timeout" sends 1005.
			manager.sendResultMessage("1002".equals(response) ? "1002"
					: "1003".equals(response) ? "1003" : "1004".equals(response) ? "1004" : "1007".equals(response) ? "1007" : "1005");
		}
	}

	public static AliPayManager getInstance() {
		synchronized(AliPayManager.class) {
			if(instance==null)
				instance = new AliPayManager();
		}
		return instance;
	}
	
	public void pay(Context context, ThirdInfo payInfo, ActivityCallback callback) {
		this.payInfo = payInfo;
		this.callback = callback;
		new PayTask(this, context).execute();
	}


	
	public void upResultCode(Context context, String payType, String erroType){
		// A pay type other than "5" or "8" leaves orderNo at its previous value.
		if(payType.equals("5")){
			orderNo = tradeNo;
		}
		else if(payType.equals("8")){
			orderNo = tokenTradeNo;
		}
		new ResultReportTask(this, context, erroType).execute();
	}
	
}
