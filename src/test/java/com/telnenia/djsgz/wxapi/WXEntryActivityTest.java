/*
 * Feeds WeChat open-SDK responses into WXEntryActivity and checks that login answers reach
 * WxpayWrapper and share answers reach ShareWxpay. The static deliver helper is also used by
 * WxPayTest for WXPayEntryActivity. PluginWrapper is initialised with the application before each
 * test.
 */
package com.telnenia.djsgz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.anysdk.framework.PluginWrapper;
import com.anysdk.framework.ShareWxpay;
import com.anysdk.framework.WxpayWrapper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private Application app;

    @Before
    public void initAnySdk() {
        app = RuntimeEnvironment.getApplication();
        PluginWrapper.init(app);
    }

    /** Sends resp to the activity as WeChat does, through the open SDK's own message channel. */
    public static Activity deliver(Class<? extends Activity> entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response is written into a bundle with the token key, and MMessageActV2.send starts
        // the target entry activity with it. The started intent is then taken from the application
        // shadow, and the activity is built from it so its lifecycle runs.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // send must report success, or there is no started intent to pick up.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void loginResultsReachTheWeChatPlugin() {
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.code = "auth-5521";
        Activity activity = deliver(WXEntryActivity.class, ok);
        // For login, success gives code 0 with the auth code as message, user cancel gives 1 with
        // an empty message, and auth denied gives 2.
        assertEquals(0, WxpayWrapper.getInstance().getLoginCode());
        assertEquals("auth-5521", WxpayWrapper.getInstance().getLoginMsg());
        assertTrue(activity.isFinishing());

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(WXEntryActivity.class, cancel);
        assertEquals(1, WxpayWrapper.getInstance().getLoginCode());
        assertEquals("", WxpayWrapper.getInstance().getLoginMsg());

        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        deliver(WXEntryActivity.class, denied);
        assertEquals(2, WxpayWrapper.getInstance().getLoginCode());
    }

    @Test
    public void shareResultsReachTheSharePlugin() {
        Activity activity = deliver(WXEntryActivity.class, new SendMessageToWX.Resp());
        // A default response counts as success (0). Share numbering differs from login: cancel
        // gives 2 and a send failure gives 1 with "share fail".
        assertEquals(0, ShareWxpay.getShareCode());
        assertTrue(activity.isFinishing());

        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(WXEntryActivity.class, cancel);
        assertEquals(2, ShareWxpay.getShareCode());

        SendMessageToWX.Resp fail = new SendMessageToWX.Resp();
        fail.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        deliver(WXEntryActivity.class, fail);
        assertEquals(1, ShareWxpay.getShareCode());
        assertEquals("share fail", ShareWxpay.getShareMsg());
    }
}
