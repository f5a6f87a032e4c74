/*
 * Receives WeChat's pay response. It creates the WeChat API with the app id saved by
 * SharedPerferUtil and lets it dispatch the intent to onResp. onResp turns the pay result into
 * PAY_SUCC, PAY_NO or PAY_FAIL for NotifyMessageManager, and the activity then closes itself.
 */
package com.telnenia.djsgz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvorio.sdk.wxapp.common.constants.ThirdResult;
import com.lanvorio.sdk.wxapp.common.utils.SharedPerferUtil;
import com.lanvorio.sdk.wxapp.wx.NotifyMessageManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI api;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this,SharedPerferUtil.getWxAppId(this),false);
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent){
    	super.onNewIntent(intent);
    	// setIntent keeps getIntent in step with the newest intent for later reads.
    	setIntent(intent);
    	api.handleIntent(intent, this);
    }
	@Override
	public void onReq(BaseReq req)
	{
	}
	@Override
	public void onResp(BaseResp resp) {
		// Responses other than pay are ignored, but they still close the activity.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					NotifyMessageManager.getInstace().sendNotifyMessage(ThirdResult.PAY_SUCC);
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					NotifyMessageManager.getInstace().sendNotifyMessage(ThirdResult.PAY_NO);
					break;
				// Every error code other than OK and user-cancel is reported as a failure.
				default:
					NotifyMessageManager.getInstace().sendNotifyMessage(ThirdResult.PAY_FAIL);
					break;
			}
		}
		finish();
	}
}
