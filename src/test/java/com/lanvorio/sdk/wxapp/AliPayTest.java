/*
 * Robolectric tests for the Alipay and chooser flows. Each test starts a payment through ThirdApi
 * and waits for the pay screen and the callback. It then checks the code the callback received and
 * what reached the server's "report" and "result" paths. The pay type the server answers with
 * picks the branch: 5 for direct Alipay, 8 for the H5 plugin.
 */
package com.lanvorio.sdk.wxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanvorio.sdk.wxapp.common.ThirdInfo;
import com.lanvorio.sdk.wxapp.common.http.IThirdHttpListener;
import com.lanvorio.sdk.wxapp.common.http.ThirdHttpManager;
import com.lanvorio.sdk.wxapp.common.view.BaseView;
import com.sun.net.httpserver.HttpServer;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AliPayTest extends PayTestSupport {

    @After
    public void resetAlipay() {
        // Restoring "6001" after each test keeps a status set by one test, such as "9000", from
        // reaching the next.
        PayTask.setResultStatus("6001");
    }

    private ThirdActivity aliPay(Map<String, String> params) {
        // Alipay's package is registered as installed first, since without it the payment fails
        // with 1021, as a later test shows.
        install("com.eg.android.AlipayGphone");
        result.value = null;
        ThirdApi.getInstance().aliPay(game, params, result, false);
        return startedPayScreen().get();
    }

    /** Pay type 5, Alipay's payV2 with the signed order string. */
    @Test
    public void directAlipayPaysAndUploadsTheResult() {
        server.setPayTypes("4", "5");
        PayTask.setResultStatus("9000");
        ThirdActivity screen = aliPay(params("600", "s1"));
        awaitResult();
        assertEquals("success", result.value);
        assertTrue(screen.isFinishing());
        // The order string must carry the server's order id as out_trade_no, plus a sign
        // parameter.
        String orderInfo = PayTask.getLastOrderInfo();
        assertTrue(orderInfo.contains("out_trade_no%22%3A%22" + lastOrderId() + "%22"));
        assertTrue(orderInfo.contains("&sign=") && orderInfo.endsWith("%3D"));
        awaitUploads(1);
        assertEquals(lastOrderId(), lastUpload().get("orderId"));
        assertEquals("", lastUpload().get("result"));
        assertEquals(lastOrderId(), server.received("report").get(0).get("orderId"));
    }

    @Test
    public void directAlipayCancelAndFailureHaveTheirCodes() {
        server.setPayTypes("4", "5");
        // Each row gives the Alipay status, the code the callback gets and the uploaded result:
        // 6001 maps to 1022 and "nopay", and 4000 maps to 1023 and "failure".
        String[][] cases = { { "6001", "1022", "nopay" }, { "4000", "1023", "failure" } };
        for (int i = 0; i < cases.length; i++) {
            PayTask.setResultStatus(cases[i][0]);
            aliPay(params("600", "s1"));
            awaitResult();
            assertEquals(cases[i][1], result.value);
            // Uploads accumulate across rounds, so round i waits for i + 1 of them.
            awaitUploads(i + 1);
            assertEquals(lastOrderId(), lastUpload().get("orderId"));
            assertEquals(cases[i][2], lastUpload().get("result"));
        }
    }

    @Test
    public void withoutAlipayThePayFailsWith1021() {
        // There is no install call here, so the Alipay check fails and the code is already set
        // once the pay screen has started.
        ThirdApi.getInstance().aliPay(game, params("600", "s1"), result, false);
        startedPayScreen();
        assertEquals("1021", result.value);
    }

    /** Pay type 8: SwiftPass H5 pay, answered through onActivityResult. */
    @Test
    public void h5AlipayAnswersThroughActivityResult() {
        server.setPayTypes("4", "8");
        // Rows map the plugin's resultCode to the callback code and the uploaded result: success
        // gives success and "", NOTPAY gives 1022 and nopay, and fail gives 1023 and failure.
        String[][] cases = { { "success", "success", "" }, { "NOTPAY", "1022", "nopay" }, { "fail", "1023", "failure" } };
        for (int i = 0; i < cases.length; i++) {
            ThirdActivity screen = aliPay(params("900", "s4"));
            ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
            // Polls until the screen has launched the plugin for a result with REQUEST_H5_PAY; the
            // one-element array lets the lambda hand the intent out.
            await(() -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                    && next[0].requestCode == PayPlugin.REQUEST_H5_PAY);
            RequestMsg msg = (RequestMsg) next[0].intent.getSerializableExtra("requestMsg");
            String orderId = lastOrderId();
            assertEquals("TK" + orderId, msg.getTokenId());
            assertEquals(MainApplication.PAY_NEW_ZFB_WAP, msg.getTradeType());

            // Delivering RESULT_OK with a resultCode extra drives the screen's onActivityResult,
            // and the assertion right after expects the callback to be answered without waiting.
            shadowOf(screen).receiveResult(next[0].intent, Activity.RESULT_OK,
                    new Intent().putExtra("resultCode", cases[i][0]));
            assertEquals(cases[i][1], result.value);
            awaitUploads(i + 1);
            assertEquals(orderId, lastUpload().get("orderId"));
            assertEquals(cases[i][2], lastUpload().get("result"));
        }
    }

    @Test
    public void badAnswersFailWithTheirCode() throws Exception {
        aliPay(params("0", "s1"));
        awaitResult();
        assertEquals("1004", result.value);

        server.setPayTypes("4", "9"); // a pay type the SDK does not know
        aliPay(params("600", "s1"));
        awaitResult();
        assertEquals("1025", result.value);

        server.stop();
        String[] answer = new String[1];
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", serverPort()), 0);
        broken.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            // An empty body is sent as status 500 with no content (length -1), and any other body
            // as 200 with its length.
            exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            // Both malformed bodies, one lacking the expected fields and one with an empty token,
            // must fail with the same 1025 as an unknown pay type.
            String[] bodies = { "{\"Android\":{\"payType\":\"5\"}}", // fields missing
                    "{\"Android\":{\"payType\":\"8\",\"tokenId\":\"\",\"invoice\":\"OD9\"}}" }; // no token
            for (String body : bodies) {
                answer[0] = body;
                aliPay(params("600", "s1"));
                awaitResult();
                assertEquals("1025", result.value);
            }

            answer[0] = ""; // a status that is not 200 is an error to the listener
            Exception[] error = new Exception[1];
            // error[0] is checked right after the call, so the listener has to run before getAsync
            // returns.
            ThirdHttpManager.getAsync("http://127.0.0.1:" + serverPort() + "/order", new IThirdHttpListener() {
                public void onResponse(Object response) {
                }

                public void onError(Exception e) {
                    error[0] = e;
                }
            });
            assertNotNull(error[0]);
        } finally {
            broken.stop(0);
        }
    }

    /** The chooser; each item goes on as wxPay or aliPay would. */
    @Test
    public void chooserOffersBothPayTypesAndGoesOnWithTheChosenOne() {
        // Each row gives the item's tag, its expected label, and the pay type the screen should
        // receive.
        String[][] items = { { "wx", "微信支付", ThirdApi.TYPE.TYPE_WECHAT }, { "alipay", "支付宝支付", ThirdApi.TYPE.TYPE_ALIPAY } };
        for (String[] item : items) {
            ThirdApi.getInstance().pay(game, params("600", "s1"), result, false);
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog.getWindow().getDecorView();
            for (String tag : new String[] { "wx", "alipay" }) {
                BaseView view = (BaseView) root.findViewWithTag(tag);
                assertTrue(((ImageView) view.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
            }
            BaseView chosen = (BaseView) root.findViewWithTag(item[0]);
            assertEquals(item[1], ((TextView) chosen.getChildAt(1)).getText().toString());
            chosen.performClick();
            // The click posts a message to ViewHandler, so the main looper must run before the
            // dialog is dismissed.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            ThirdActivity screen = startedPayScreen().get();
            ThirdInfo info = (ThirdInfo) screen.getIntent().getSerializableExtra("payInfo");
            // The pay type in the screen's payInfo extra shows whether the choice went on as wxPay
            // or aliPay.
            assertEquals(item[2], info.getPayType());
            assertNotNull(result.value); // neither app is installed: 1011 or 1021
            result.value = null;
        }
    }
}
