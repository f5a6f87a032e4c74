// Stand-in for AnySDK's PluginWrapper: no plug-ins exist here. It keeps what the game hands it:
// the context, the GL view, whether plug-ins were loaded, and each lifecycle call in order.
package com.anysdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
    private static Context context;
    private static GLSurfaceView glSurfaceView;
    private static boolean pluginsLoaded;
    private static final List<String> calls = new ArrayList<String>();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void loadAllPlugins() {
        pluginsLoaded = true;
    }

    public static boolean arePluginsLoaded() {
        return pluginsLoaded;
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
    }

    public static GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /** The lifecycle calls received so far, e.g. "onResume" or "onActivityResult 7 -1". */
    public static List<String> getCalls() {
        return calls;
    }

    /**
     * Only the two codes are recorded and the Intent is ignored, whereas AnySDK passes the whole
     * result on to its plug-ins.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onBackPressed() {
        calls.add("onBackPressed");
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public static void onDestroy() {
        calls.add("onDestroy");
    }

    public static void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public static void onPause() {
        calls.add("onPause");
    }

    public static void onRestart() {
        calls.add("onRestart");
    }

    public static void onResume() {
        calls.add("onResume");
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        calls.add("onRestoreInstanceState");
    }

    public static void onSaveInstanceState(Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    public static void onStart() {
        calls.add("onStart");
    }

    public static void onStop() {
        calls.add("onStop");
    }
}
