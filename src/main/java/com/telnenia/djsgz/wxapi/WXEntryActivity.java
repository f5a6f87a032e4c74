/*
 * Callback activity for the opensdk: onCreate and onNewIntent pass the incoming Intent to an
 * IWXAPI built with the app id from WxpayWrapper, which then calls onReq or onResp. onResp turns
 * the response code into a result sent through WxpayWrapper for login responses or ShareWxpay for
 * all others, then finishes the activity.
 */
package com.telnenia.djsgz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.anysdk.framework.ShareWxpay;
import com.anysdk.framework.WxpayWrapper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	BaseResp resp;
	private IWXAPI api;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resp=null;
        Log.d("我的PayAppID",WxpayWrapper.getInstance().getAppId());
        api = WXAPIFactory.createWXAPI(this,WxpayWrapper.getInstance().getAppId(),false);
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
    	// setIntent keeps getIntent in step with the latest delivery before it is handled.
    	setIntent(intent);
    	api.handleIntent(intent, this);
    }
	@Override
	public void onReq(BaseReq req)
	{
	    // No request type is handled; every request falls to default.
	    switch (req.getType())
	    {
	        default:
	            break;
	    }
	}
	@Override
	public void onResp(BaseResp resp) {
		// Login results are 0 with the auth code on success, 1 on cancel and 2 otherwise; share
		// results are 0 on success, 2 on cancel and 1 otherwise.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// Only an auth response carries a code, so any other response type is reported as
				// a share.
				if(resp instanceof SendAuth.Resp)
				{
					SendAuth.Resp resp2= (SendAuth.Resp) resp;
					String code=resp2.code;
	                WxpayWrapper.getInstance().loginResult(0, code);
	                Log.d("BaseResp.ErrCode.ERR_OK:","成功");
				}
				else{
	                ShareWxpay.shareResult(0, "share success");
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if(resp instanceof SendAuth.Resp)
				{
	                WxpayWrapper.getInstance().loginResult(1, "");
	                Log.d("BaseResp.ERR_USER_CANCEL:","取消");
				}
				else{
	                ShareWxpay.shareResult(2, "share cancel");
				}
				break;
			default:
				if(resp instanceof SendAuth.Resp)
				{
	                WxpayWrapper.getInstance().loginResult(2, "");
	                Log.d("BaseResp.ERR_AUTH_DENIED:","失败");
				}
				else{
	                ShareWxpay.shareResult(1, "share fail");
				}
				break;
			}
			// Reached after every response, whatever its code or type.
			finish();
	}
}
