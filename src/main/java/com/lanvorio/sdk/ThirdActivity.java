/*
 * Runs one payment inside a short-lived activity. onCreate reads the ThirdInfo extra, registers
 * itself with ThirdManager and picks the WeChat or Alipay route by pay type. Results come back in
 * one of three ways: through onActivityResult extras, through the ActivityCallback methods
 * payResult and paySucc, or through onResume when payDone is set. Each final outcome is passed to
 * the caller's IThirdCallback and reported to the matching pay manager, and then the activity
 * finishes.
 */
package com.lanvorio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.lanvorio.sdk.alipay.AliPayManager;
import com.lanvorio.sdk.common.ThirdInfo;
import com.lanvorio.sdk.common.manager.ThirdManager;
import com.lanvorio.sdk.common.utils.AppCheckUtils;
import com.lanvorio.sdk.wx.ActivityCallback;
import com.lanvorio.sdk.wx.WXPayManager;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

public class ThirdActivity extends Activity implements ActivityCallback{
	private ThirdInfo payInfo;
	/**
	 * Supplied through setPayCallback; failPay and the success paths dereference it, so it must be
	 * set before any result arrives.
	 */
	IThirdCallback callback;
	/**
	 * Set by payResult; when true, the next onResume checks orderId (if any) and then closes the
	 * activity.
	 */
	boolean payDone = false;
	private String orderId = null;
	
	/**
	 * Order matters: the loading indicator is closed before the caller hears of the failure, and
	 * only then does the activity end.
	 */
	void failPay(String errCode){
		ThirdManager.getInstance().closeLoading();
		callback.onPayFailed(errCode);
		finish();
	}

	void reportWxResult(String payType, String type){
		WXPayManager.getInstance().upResultCode(this, payType, type);
	}

	// Clears the pending payment flag so onResume no longer checks the order
	static void resetPayDone(ThirdActivity activity){
		activity.payDone = false;
	}
	
	private void reportAliResult(String payType, String type){
		AliPayManager.getInstance().upResultCode(this, payType, type);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		if(data == null) {
			finish();
			return;
		}
		// Result code 4128 carries a respCode extra: "01" succeeds, "00" fails with 1012 and "-1"
		// fails with 1013, all reported under pay type "7"; any other or empty respCode leaves the
		// activity open.
		if(resultCode == 4128){
			Bundle bundle = data.getExtras();
			String respCode= bundle.getString("respCode");
			if(!TextUtils.isEmpty(respCode)){
				if("01".equals(respCode)){
					callback.onPaySuccess();
					reportWxResult("7", "");
					finish();
				}
				if("00".equals(respCode)){
					reportWxResult("7", "nopay");
					failPay("1012");
				}
				if("-1".equals(respCode)){
					reportWxResult("7", "failure");
					failPay("1013");
				}
			}
		}else {
			Bundle bundle = data.getExtras();  
            String alipayResultCode = bundle.getString("resultCode");  
            // Matched case-insensitively, so "SUCCESS" also succeeds and "notpay" fails with 1022;
            // anything else, including a missing code, fails with 1023. Pay type "8" makes
            // AliPayManager report tokenTradeNo.
            if(!TextUtils.isEmpty(alipayResultCode) && alipayResultCode.equalsIgnoreCase("success")){
            	callback.onPaySuccess();
            	reportAliResult("8", "");
				finish();
            }
            else if(!TextUtils.isEmpty(alipayResultCode) && alipayResultCode.equalsIgnoreCase("NOTPAY")){
            	reportAliResult("8", "nopay");
            	failPay("1022");
            }
            else{
            	reportAliResult("8", "failure");
            	failPay("1023");		
            }
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		payInfo = (ThirdInfo)getIntent().getSerializableExtra("payInfo");		
		// Registers this activity as the ActivityCallback held by ThirdManager before the payment
		// starts.
		ThirdManager.getInstance().setThirdCallback(this);
		payDone = false;
		startPay(payInfo.getPayType());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (payDone) {
			if (!TextUtils.isEmpty(orderId)) {
				new CheckOderManager().checkState(this, orderId, new OrderStateCallback(this));
			}
			// The activity finishes whether or not an order check was started; the check's outcome
			// goes to OrderStateCallback.
			finish();
		}		
	}

	@Override
	public void payResult(String orderId, boolean payDone, String payCode) {
		// Stored before the code dispatch, so a later onResume can check this order even when
		// payCode is empty.
		this.orderId = orderId;
		this.payDone = payDone;
		if(!TextUtils.isEmpty(payCode)){
			// Codes 1002-1005, 1007, 1013 and 1025 fail at once. 1022 and 1023 are first reported
			// under pay type "5", so AliPayManager uses tradeNo. "0000" only shows a wait toast
			// and keeps the activity open, and any other code does nothing.
			if(payCode.equals("1013"))
				failPay(payCode);
			else if(payCode.equals("1002"))
				failPay(payCode);
			else if(payCode.equals("1003"))
				failPay(payCode);
			else if(payCode.equals("1004"))
				failPay(payCode);
			else if(payCode.equals("1005"))
				failPay(payCode);
			else if(payCode.equals("1007"))
				failPay(payCode);
			else if(payCode.equals("1022")){
				reportAliResult("5", "nopay");
				failPay(payCode);
			}
			else if(payCode.equals("1023")){
				reportAliResult("5", "failure");
				failPay(payCode);			
			}
			else if(payCode.equals("1025"))
				failPay(payCode);
			else if(payCode.equals("0000")){
				Toast.makeText(this, "请稍候···", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	@Override
	public void paySucc() {
		callback.onPaySuccess();
		// Pay type "5" selects tradeNo, the invoice recorded by the app-order flow in
		// AliPayManager.
		reportAliResult("5", "");
		finish();
	}


	@Override
	public void setPayCallback(IThirdCallback callback) {
		this.callback = callback;		
	}


	protected void startPay(String type) {
		// The target app must be installed before a request is sent: a missing WeChat app fails
		// with 1011, a missing Alipay app with 1021, and an unknown type with 1000.
		if(ThirdApi.TYPE.TYPE_WECHAT.equals(type)) {
			if(AppCheckUtils.checkApp(this, "com.tencent.mm"))
				WXPayManager.getInstance().sendRequest(this, payInfo, this);
			else
				failPay("1011");
		} else if (ThirdApi.TYPE.TYPE_ALIPAY.equals(type)){
			if(AppCheckUtils.checkApp(this, "com.eg.android.AlipayGphone"))
				AliPayManager.getInstance().pay(this, payInfo, this);
			else
				failPay("1021");
		} else {
			failPay("1000");
		}
	}
}
