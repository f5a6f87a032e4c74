/*
 * Exercises javafunc and PTool helpers against a running game activity: opening a URL, the update
 * prompt whose text depends on the network type, the choice of writable path, and starting the APK
 * installer. Several helpers post their work to the main looper, so the tests idle it before
 * checking intents, dialogs or whether the activity is finishing.
 */
package com.prisatia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.prisatia.tmsg.tmsg;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class JavafuncTest {
    private tmsg game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(tmsg.class).setup().get();
    }

    @Test
    public void openUrlStartsAViewIntentThroughTheHandler() {
        PTool.callFunction("openUrl", "https://example.org/notice?id=3");
        // callFunction only posts to the handler, so nothing is started until the looper runs.
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/notice?id=3", intent.getDataString());
    }

    @Test
    public void updatePromptNamesTheNetworkAndSizeAndTellsTheEngine() throws Exception {
        // The size is read from the private static nativeGetPackageSize, so the expected text uses
        // the same figure the prompt shows.
        Method size = javafunc.class.getDeclaredMethod("nativeGetPackageSize");
        size.setAccessible(true);
        String mb = (String) size.invoke(null);
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A Wi-Fi network gives the WIFI wording and a mobile network the 2G/3G wording. No
        // network gives an error dialog whose negative button finishes the game.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AlertDialog wifi = checkWifi();
        assertEquals("游戏更新提示", shadowOf(wifi).getTitle());
        assertEquals("您现在处于WIFI网络模式中,\n将要更新约" + mb + "MB的资源.\n", message(wifi));
        // Confirming the update closes the dialog but leaves the game running.
        wifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wifi.isShowing());
        assertFalse(game.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("您现在处于2G/3G网络模式中,\n将要更新约" + mb + "MB的资源.\n", message(checkWifi()));

        shadowOf(cm).setActiveNetworkInfo(null);
        AlertDialog none = checkWifi();
        assertEquals("您的网络异常，请稍后再试！", message(none));
        assertEquals("稍后再说", none.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        none.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void writablePathIsOnTheCardWhenMountedElseTheEngines() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // When storage is mounted, the path is the external storage directory plus
        // "/com.telnenia.djsgz"; when it is removed, the path is the activity's files directory.
        assertEquals(Environment.getExternalStorageDirectory() + "/com.telnenia.djsgz", javafunc.getSDCardWritablePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(game.getFilesDir().getAbsolutePath(), javafunc.getSDCardWritablePath());
    }

    @Test
    public void installApkOpensTheInstallerThenFinishesOnlyWhenTheFileExists() throws Exception {
        // The game's private _javafunc instance is read through TmsgTest.field.
        javafunc func = (javafunc) com.prisatia.tmsg.TmsgTest.field(game, "_javafunc");
        File dir = game.getCacheDir();
        // For a missing file, nothing is started and the game keeps running.
        func.UserInstallApk(dir.getPath(), "missing.apk");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());

        assertTrue(new File(dir, "update.apk").createNewFile());
        func.UserInstallApk(dir.getPath(), "update.apk");
        // The installer intent is started at once, but the game finishes only after the looper
        // runs.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("file://" + new File(dir, "update.apk"), intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * ChecKWifi posts the dialog, so the looper is idled before the latest dialog is read.
     */
    private static AlertDialog checkWifi() {
        javafunc.ChecKWifi();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's text from the standard android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
