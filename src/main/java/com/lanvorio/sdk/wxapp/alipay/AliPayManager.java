/*
 * Drives one payment through a single shared instance. pay stores the order info and callback and
 * runs a PayTask, and the order response is routed through handleOrderResponse. That method picks
 * a route by payType: "5" builds a signed order string and runs it on a new thread, while "8"
 * hands a token to PayPlugin's wap pay. Both routes then call fetchOrder for their invoice. Result
 * codes reach the caller as messages sent to mHandler by notifyResult, and upResultCode later
 * picks which route's invoice to upload with the result.
 */
package com.lanvorio.sdk.wxapp.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.lanvorio.sdk.wxapp.common.ThirdInfo;
import com.lanvorio.sdk.wxapp.common.http.ThirdHttpManager;
import com.lanvorio.sdk.wxapp.common.utils.HttpHeaderUtils;
import com.lanvorio.sdk.wxapp.wx.ActivityCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPayManager {

    /**
     * Lazily created by getInstance and shared by every caller, so all the fields below hold the
     * state of the latest payment.
     */
    private static AliPayManager instance;

    ThirdInfo thirdInfo;

    /**
     * Invoice of the latest payType "8" order; payInvoice holds the latest payType "5" one.
     */
    String wapInvoice;
    String payInvoice;
    /**
     * Set by upResultCode from one of the two invoices above, and left unchanged for any other
     * type.
     */
    String currentInvoice;

    ActivityCallback callback;
    String responseBody;

    /**
     * notifyResult posts what=1 messages carrying a result code string to this handler.
     */
    Handler mHandler = new AliPayHandler(this);
    String pendingCode = null;
    int status = 1;
    int payState = 1;
    int queryState = 1;

    private AliPayManager() {

    }

    // Requests the order data from the given url
    static String requestOrder(AliPayManager manager, Context context, String url) {
	// getAsync, shown below, does the request and calls the listener on this same thread before
	// returning, so the value returned is whatever responseBody holds once OrderListener has run.
	ThirdHttpManager.getAsync(url, HttpHeaderUtils.getHeadersByDefault(context), new OrderListener(manager, context));
	return manager.responseBody;
    }

    // Starts the payment described by the server response, or reports its error code
    static void handleOrderResponse(AliPayManager manager, Context context, String response) {
	String sign = null;
	// Only a response containing the text "Android" is parsed as an order; any other response is
	// taken as a bare error code.
	if (response.contains("Android")) {
	    try {
		AliPayInfo info = AliPayJsonParser.parse(response);
		if (info != null) {
		    String payType = info.getPayType();
		    // Any payType other than "5" or "8" reports "1025".
		    if ("5".equals(payType)) {
			try {
			    sign = info.getSign();
			    sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			}
			String orderParam = OrderInfoUtil2_0.buildOrderParam(OrderInfoUtil2_0.buildOrderParamMap(info));
			// The sign goes last and outside the map, already encoded once above.
			String orderInfo = orderParam + "&sign=" + sign;
			AliPayRunnable payRunnable = new AliPayRunnable(manager, context, orderInfo);
			manager.payInvoice = info.getInvoice();
			Log.e("invoice", "订单号为：" + manager.payInvoice);
			// The payment runs on its own thread while fetchOrder starts at once for the same
			// invoice.
			new Thread(payRunnable).start();
			manager.fetchOrder(context, manager.payInvoice);
		    } else if ("8".equals(payType)) {
			String tokenId = info.getToken_Id();
			manager.wapInvoice = info.getInvoice();
			Log.e("invoice", "订单号为：" + manager.wapInvoice);
			// With an empty token, no payment starts and "1025" is reported.
			if (!TextUtils.isEmpty(tokenId)) {
			    RequestMsg msg = new RequestMsg();
			    msg.setTokenId(tokenId);
			    msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
			    // Casting a Context that is not an Activity throws ClassCastException, which the
			    // outer catch reports as "1005".
			    PayPlugin.unifiedH5Pay((Activity) context, msg);
			    manager.fetchOrder(context, manager.wapInvoice);
			} else {
			    manager.notifyResult("1025");
			}
		    } else {
			manager.notifyResult("1025");
		    }
		} else {
		    manager.notifyResult("1025");
		}
	    } catch (Exception e) {
		// Any exception while parsing or starting a payment reports "1005".
		manager.notifyResult("1005");
		e.printStackTrace();
	    }
	} else {
	    // Known codes pass through unchanged; any other text, for example "500", is reported as
	    // "1005".
	    manager.notifyResult("1002".equals(response) ? "1002"
		    : "1003".equals(response) ? "1003"
		    : "1004".equals(response) ? "1004"
		    : "1007".equals(response) ? "1007" : "1005");
	}
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls share one instance.
     */
    public static AliPayManager getInstance() {
	synchronized (AliPayManager.class) {
	    if (instance == null)
		instance = new AliPayManager();
	}
	return instance;
    }

    final void fetchOrder(Context context, String invocie) {
	new FetchOrderTask(this, context, invocie).execute();
    }

    /**
     * Results go through mHandler rather than straight to callback.
     */
    final void notifyResult(String result) {
	Message msg = new Message();
	msg.what = 1;
	msg.obj = result;
	this.mHandler.sendMessage(msg);
    }

    public void pay(Context context, ThirdInfo info, ActivityCallback activityCallback) {
	thirdInfo = info;
	callback = activityCallback;
	new PayTask(this, context).execute();
    }

    /**
     * type uses the payType values from handleOrderResponse: "5" selects payInvoice and "8"
     * selects wapInvoice.
     */
    public void upResultCode(Context context, String type, String info) {
	if (type.equals("5"))
	    currentInvoice = payInvoice;
	else if (type.equals("8")) {
	    currentInvoice = wapInvoice;
	}
	new UploadResultTask(this, context, info).execute();
    }
}
