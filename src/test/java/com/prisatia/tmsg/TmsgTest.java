/*
 * Checks the tmsg game activity's startup wiring, its video overlay and its exit confirmation.
 * Startup must install the Lua GL view, hand the view and activity to PluginWrapper, and share its
 * handler and tool with PConfig. Lifecycle and activity-result calls must also reach
 * PluginWrapper. Video is played through playOnSurface, which supplies the surface Robolectric
 * lacks. field reads private fields by reflection and is also used by other test classes.
 */
package com.prisatia.tmsg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anysdk.framework.PluginWrapper;
import com.prisatia.sdk.PConfig;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TmsgTest {

    /** The README's start command runs this test, which prints what came up. */
    @Test
    public void startBringsUpTheGameShell() throws Exception {
        ActivityController<tmsg> controller = Robolectric.buildActivity(tmsg.class).setup();
        tmsg game = controller.get();

        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        assertTrue(view instanceof LuaGLSurfaceView);
        assertArrayEquals(new int[] { 5, 6, 5, 0, 16, 8 }, view.getEGLConfig());
        assertSame(view, PluginWrapper.getGLSurfaceView());
        assertSame(game, PluginWrapper.getContext());
        assertTrue(PluginWrapper.arePluginsLoaded());
        // PConfig must hold the same context, handler and tool instances that the activity keeps
        // in its own fields.
        PConfig config = (PConfig) field(game, "_config");
        assertSame(game, config.getContext());
        assertSame(config.getHandler(), field(game, "_handler"));
        assertSame(config.getTool(), field(game, "_tool"));

        // Pausing, stopping and a result for request code 7 with RESULT_OK (-1) must each be
        // recorded by PluginWrapper, for example as "onActivityResult 7 -1".
        controller.pause().stop();
        game.startActivityForResult(new Intent("pick"), 7);
        shadowOf(game).receiveResult(new Intent("pick"), Activity.RESULT_OK, new Intent());
        assertTrue(PluginWrapper.getCalls().containsAll(java.util.Arrays.asList("onStart", "onResume", "onPause", "onStop", "onActivityResult 7 -1")));
        System.out.println("tmsg came up: content " + view.getClass().getSimpleName() + " (EGL 5,6,5,0,16,8),"
                + " handed to PluginWrapper; plug-ins loaded; lifecycle calls: " + PluginWrapper.getCalls());
    }

    @Test
    public void videoPlaysOverTheGameAndTellsTheEngineWhenDone() {
        tmsg game = Robolectric.buildActivity(tmsg.class).setup().get();
        // Every media source reports a duration of 500 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();

        MyVideoView video = playOnSurface(decor);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field(video, "_mPlayer"));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Advancing 600 ms passes the 500 ms duration, so playback completes; the view is removed
        // and _videoView is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(-1, decor.indexOfChild(video));
        assertNull(field(game, "_videoView"));

        MyVideoView stopped = playOnSurface(decor);
        stopped.pause();
        stopped.resume(); // the surface is still there: playing goes on
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) field(stopped, "_mPlayer")).getState());
        // Stopping removes the view at once.
        stopped.stop();
        assertEquals(-1, decor.indexOfChild(stopped));

        MyVideoView broken = playOnSurface(decor);
        // A player error also removes the view.
        shadowOf((MediaPlayer) field(broken, "_mPlayer")).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(-1, decor.indexOfChild(broken));
    }

    /** Plays the test video and hands its view a surface, which Robolectric does not make. */
    private static MyVideoView playOnSurface(ViewGroup decor) {
        // playVideo posts its work, so after idling, the new view is the decor's last child.
        tmsg.playVideo("video/logo.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        MyVideoView video = (MyVideoView) decor.getChildAt(decor.getChildCount() - 1);
        video.surfaceCreated(video.getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        return video;
    }

    @Test
    public void exitMessageAsksFirstAndOnlyConfirmEndsTheProcess() {
        tmsg game = Robolectric.buildActivity(tmsg.class).setup().get();
        ShadowProcess.clearKilledProcesses();

        // The exit message shows a confirmation dialog. Cancel must leave the process alive and
        // confirm must kill this process; killed processes are cleared beforehand so earlier tests
        // do not count.
        game.handler.sendEmptyMessage(tmsg.MSG_EXIT);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统提示", shadowOf(dialog).getTitle());
        assertEquals("确定要退出吗", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        game.handler.sendEmptyMessage(tmsg.MSG_EXIT);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", again.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Looks only at fields declared on the target's own runtime class, not inherited ones. A
     * missing field or failed access becomes an AssertionError.
     */
    public static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
