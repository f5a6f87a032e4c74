/*
 * Checks that ThirdApi.init sends the caller's parameter map to the pay server's "init" endpoint,
 * and that it sends nothing when a required parameter is missing or no network is active.
 * PayTestSupport starts the game activity and the server before each test.
 */
package com.lanvorio.sdk.wxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends PayTestSupport {

    @Test
    public void initSendsTheParamsToThePayServer() {
        ThirdApi.getInstance().init(game, params("600", "s1"));
        // init posts on a background thread, so the test polls until exactly one request has been
        // recorded.
        await(() -> server.received("init").size() == 1);
        Map<String, String> sent = server.received("init").get(0);
        assertEquals("app-77", sent.get(ThirdApi.APP_ID));
        assertEquals("60元宝", sent.get(ThirdApi.PRICE_POINT_NAME));
    }

    @Test
    public void withoutNetworkOrParamsNothingIsSent() throws Exception {
        Map<String, String> params = params("600", "s1");
        params.remove(ThirdApi.CHANNEL_ID);
        ThirdApi.getInstance().init(game, params);
        // With CHANNEL_ID removed, no toast is shown, so the incomplete map is dropped without a
        // message.
        assertNull(ShadowToast.getLatestToast());

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, init shows the no-network toast instead of contacting the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        ThirdApi.getInstance().init(game, params("600", "s1"));
        assertEquals("当前无网络！", ShadowToast.getTextOfLatestToast());

        // The fixed sleep gives any background request time to arrive before the test asserts that
        // none did.
        Thread.sleep(300);
        assertTrue(server.received("init").isEmpty());
    }
}
