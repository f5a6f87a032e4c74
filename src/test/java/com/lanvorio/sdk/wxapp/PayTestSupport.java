/*
 * Shared Robolectric base for the pay tests. Before each test it builds the game activity and
 * starts a PayServer on the port taken from the manifest's PAY_SERVER_URL meta-data, and it stops
 * the server afterwards. Subclasses build request maps with params and drive the SDK. They then
 * use await and the lookup helpers to read what the server recorded and which callback the SDK
 * gave. Result keeps the last callback so tests can poll for it.
 */
package com.lanvorio.sdk.wxapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.prisatia.tmsg.tmsg;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import payserver.PayServer;

/** The game, the pay server stand-in at the manifest's address, and what a pay call answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestSupport {
    protected Application app;
    protected tmsg game;
    protected PayServer server;
    protected final Result result = new Result();

    /**
     * Success is stored as "success" and a failure as its code, so null means no answer yet; value
     * is volatile so a write from another thread is seen by the polling loop in await.
     */
    public static class Result implements IThirdCallback {
        public volatile String value;

        @Override
        public void onPaySuccess() {
            value = "success";
        }

        @Override
        public void onPayFailed(String code) {
            value = code;
        }
    }

    @Before
    public void startGameAndServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the game is fully up
        // before any SDK call.
        game = Robolectric.buildActivity(tmsg.class).setup().get();
        // The port comes from the same PAY_SERVER_URL the app is configured with, so the server
        // listens where that address points.
        server = new PayServer(serverPort());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * getPort returns -1 if the configured URL has no explicit port.
     */
    protected int serverPort() throws PackageManager.NameNotFoundException {
        return Uri.parse(app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("PAY_SERVER_URL")).getPort();
    }

    /**
     * Every map is complete with fixed ids; only money and sign vary. Tests remove keys or pass
     * odd values, such as an empty sign or money "6.5", to reach error paths.
     */
    protected static Map<String, String> params(String money, String sign) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ThirdApi.APP_ID, "app-77");
        params.put(ThirdApi.CHANNEL_ID, "ch-3");
        params.put(ThirdApi.PACKAGE_NAME, "com.telnenia.djsgz");
        params.put(ThirdApi.PRICE_POINT_NAME, "60元宝");
        params.put(ThirdApi.MONEY, money);
        params.put(ThirdApi.SIGN, sign);
        params.put(ThirdApi.CP_PARAM, "role=12");
        return params;
    }

    /**
     * Registers a bare package with the shadow package manager so a presence check for that
     * package name succeeds; WxPayTest installs com.tencent.mm this way.
     */
    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until condition holds (background threads and tasks answer meanwhile). */
    protected static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds. Each pass runs the main looper's pending tasks and then
        // sleeps 10 ms so background threads can progress. The condition is checked before the
        // deadline, so a condition that becomes true late still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is turned into an assertion failure so await throws no checked
                // exception.
                throw new AssertionError(e);
            }
        }
    }

    /** The intent the SDK started for ThirdActivity, started as the system would. */
    protected ActivityController<ThirdActivity> startedPayScreen() {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes each intent it returns, so intents without a payInfo extra are consumed and
        // skipped.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getSerializableExtra("payInfo") != null);
        Intent intent = started[0];
        // Building the activity from that intent runs ThirdActivity's lifecycle as a system launch
        // would.
        return Robolectric.buildActivity(ThirdActivity.class, intent).setup();
    }

    protected String lastOrderId() {
        await(() -> !server.received("order").isEmpty());
        // Waits for at least one recorded order, then returns the orderId of the latest one.
        return server.received("order").get(server.received("order").size() - 1).get("orderId");
    }

    protected Map<String, String> lastUpload() {
        // Does not wait, so callers run awaitUploads first.
        return server.received("result").get(server.received("result").size() - 1);
    }

    protected void awaitResult() {
        await(() -> result.value != null);
    }

    protected void awaitUploads(int count) {
        // Uses >= because uploads build up across the iterations of a test's loop.
        await(() -> server.received("result").size() >= count);
    }
}
