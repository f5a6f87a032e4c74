/*
 * Drives ThirdApi.wxPay from start to finish for each pay type the server can answer with: a web
 * page (4), SwiftPass app pay (2) and Heepay (7), plus the no-WeChat path and the server-error
 * paths. Each pay goes through wxPay and startedPayScreen to the channel's outgoing intent, which
 * receives a simulated answer. The test then checks the caller's callback and the result the SDK
 * uploaded to the server's "result" endpoint. CheckOderManager keeps static state, so it is reset
 * after each test.
 */
package com.lanvorio.sdk.wxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.heepay.plugin.api.HeepayPlugin;
import com.lanvorio.sdk.wxapp.common.utils.SharedPerferUtil;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.telnenia.djsgz.wxapi.WXEntryActivityTest;
import com.telnenia.djsgz.wxapi.WXPayEntryActivity;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WxPayTest extends PayTestSupport {

    @After
    public void resetOrderState() {
        // The state is static, so resetting it keeps one test's order state out of the next test.
        CheckOderManager.setState("nopay");
    }

    private ActivityController<ThirdActivity> wxPay(Map<String, String> params) {
        // Installing the WeChat package lets the pay proceed. Clearing result lets await tell this
        // pay's answer apart from the previous one.
        install("com.tencent.mm");
        result.value = null;
        ThirdApi.getInstance().wxPay(game, params, result, false);
        return startedPayScreen();
    }

    /** The server answers pay type 4, a web page; the order is checked on return. */
    @Test
    public void webPagePayIsCheckedOnReturnAndUploaded() {
        server.setPayTypes("4", "5");
        CheckOderManager.setState("success");
        ActivityController<ThirdActivity> controller = wxPay(params("600", "s1"));
        ThirdActivity screen = controller.get();
        // The screen is expected to open a view intent whose address carries the prepay id "PP"
        // plus the order id.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1/h5pay?prepay_id=PP" + lastOrderId() + "&type=android", page.getDataString());
        // Opening the page should also send one "report" request carrying the same order id.
        await(() -> server.received("report").size() == 1);
        assertEquals(lastOrderId(), server.received("report").get(0).get("orderId"));

        // Pausing and resuming plays the return from the page. The screen checks the order state,
        // here "success", reports success to the callback, uploads an empty result and finishes.
        controller.pause().resume();
        assertEquals("success", result.value);
        awaitUploads(1);
        assertEquals(lastOrderId(), lastUpload().get("orderId"));
        assertEquals("", lastUpload().get("result"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPagePayNotPaidOrClosedFailsWithItsCode() {
        server.setPayTypes("4", "5");
        // Each case pairs an order state with its failure code: "nopay" gives 1012 and "payclosed"
        // gives 1014. The uploaded result is the state itself.
        String[][] cases = { { "nopay", "1012" }, { "payclosed", "1014" } };
        for (String[] c : cases) {
            CheckOderManager.setState(c[0]);
            ActivityController<ThirdActivity> controller = wxPay(params("600", "s1"));
            await(() -> shadowOf(controller.get()).getNextStartedActivity() != null);
            controller.pause().resume();
            assertEquals(c[1], result.value);
            // The upload count is matched to the number of orders so far, so the second case waits
            // for its own upload rather than reusing the first.
            awaitUploads(server.received("order").size());
            assertEquals(lastOrderId(), lastUpload().get("orderId"));
            assertEquals(c[0], lastUpload().get("result"));
        }
    }

    @Test
    public void withoutWeChatThePayFailsWith1011() {
        // WeChat is not installed here, so the pay fails with 1011 and the screen finishes.
        ThirdApi.getInstance().wxPay(game, params("600", "s1"), result, true);
        ThirdActivity screen = startedPayScreen().get();
        assertEquals("1011", result.value);
        assertTrue(screen.isFinishing());
    }

    /** Pay type 2: SwiftPass app pay; WeChat answers through WXPayEntryActivity. */
    @Test
    public void appPayResultComesBackThroughWeChat() {
        server.setPayTypes("2", "5");
        // Codes are paired by index: ERR_OK gives success with an empty upload, user cancel gives
        // 1012 with "nopay", and a common error gives 1013 with "failure".
        int[] errCodes = { BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM };
        String[][] expected = { { "success", "" }, { "1012", "nopay" }, { "1013", "failure" } };
        for (int i = 0; i < errCodes.length; i++) {
            ThirdActivity screen = wxPay(params("1200", "s2")).get();
            await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(PayPlugin.ACTION_APP_PAY, intent.getAction());
            RequestMsg msg = (RequestMsg) intent.getSerializableExtra("requestMsg");
            // The token id is "TK" plus the order id. The app id from params must be stored in
            // shared preferences for the WeChat entry activity.
            assertEquals("TK" + lastOrderId(), msg.getTokenId());
            assertEquals(MainApplication.WX_APP_TYPE, msg.getTradeType());
            assertEquals("app-77", SharedPerferUtil.getWxAppId(app));
            // Waits until the screen has shown its waiting toast before WeChat's answer is
            // delivered.
            await(() -> "请稍候···".equals(ShadowToast.getTextOfLatestToast()));

            PayResp resp = new PayResp();
            resp.errCode = errCodes[i];
            // The answer arrives through WXPayEntryActivity, not through the pay screen. It must
            // still set the callback and finish the screen.
            WXEntryActivityTest.deliver(WXPayEntryActivity.class, resp);
            assertEquals(expected[i][0], result.value);
            assertTrue(screen.isFinishing());
            // Each iteration adds one upload, so iteration i waits for i + 1.
            awaitUploads(i + 1);
            assertEquals(lastOrderId(), lastUpload().get("orderId"));
            assertEquals(expected[i][1], lastUpload().get("result"));
        }
    }

    /** Pay type 7: Heepay gets "token,agent,order,30" and answers onActivityResult with 4128. */
    @Test
    public void heepayAnswersThroughActivityResult() {
        server.setPayTypes("7", "5");
        // Each respCode is paired with its result: "01" gives success with an empty upload, "00"
        // gives 1012 with "nopay", and "-1" gives 1013 with "failure".
        String[][] cases = { { "01", "success", "" }, { "00", "1012", "nopay" }, { "-1", "1013", "failure" } };
        for (int i = 0; i < cases.length; i++) {
            ThirdActivity screen = wxPay(params("300", "s3")).get();
            ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
            // Drains started-for-result intents until one carries Heepay's request code.
            await(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                    && next[0].requestCode == HeepayPlugin.REQUEST_PAY);
            ShadowActivity.IntentForResult started = next[0];
            String orderId = lastOrderId();
            // For order id "42", the expected extra is "TK42,ch-3,42,30". The token comes first,
            // then the channel id from params, then the order id, then 30.
            assertEquals("TK" + orderId + ",ch-3," + orderId + ",30", started.intent.getStringExtra("params"));

            // The answer comes back as an activity result with code 4128 and the respCode extra.
            shadowOf(screen).receiveResult(started.intent, 4128, new Intent().putExtra("respCode", cases[i][0]));
            assertEquals(cases[i][1], result.value);
            assertTrue(screen.isFinishing());
            awaitUploads(i + 1);
            assertEquals(orderId, lastUpload().get("orderId"));
            assertEquals(cases[i][2], lastUpload().get("result"));
        }
    }

    @Test
    public void serverErrorsReachTheCallerWithTheirCode() {
        // An empty sign gives 1002, money "6.5" gives 1004, an unknown pay type gives 1005 and an
        // unreachable server gives 1007. wxPay clears result each time, so awaitResult waits for
        // the new answer.
        wxPay(params("600", ""));
        awaitResult();
        assertEquals("1002", result.value);

        wxPay(params("6.5", "s1"));
        awaitResult();
        assertEquals("1004", result.value);

        server.setPayTypes("9", "5"); // a pay type the SDK does not know
        wxPay(params("600", "s1"));
        awaitResult();
        assertEquals("1005", result.value);

        // With the server stopped, the order request cannot connect.
        server.stop();
        wxPay(params("600", "s1"));
        awaitResult();
        assertEquals("1007", result.value);
    }
}
