/*
 * Update and exit helpers for the game: ChecKWifi reads the active network type and posts a code
 * to the Handler built in the constructor, which shows an update dialog whose buttons report the
 * choice to native code through nativeGoOnUpdate. getSDCardWritablePath picks a writable folder,
 * UserInstallApk opens an APK for installation and then posts the exit code, and exitClient
 * finishes the registered activities and ends the process. The constructor must run before the
 * static methods, since it sets the static config and handler they use.
 */
package com.prisatia.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class javafunc {
	private static PConfig _config;
	/**
	 * tmsg adds itself here in onCreate; exitClient finishes each entry but never removes them.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	public javafunc(PConfig config) {
		_config = config;
		// Bound to the looper of the thread that calls the constructor, so dialogs are built and
		// shown on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Kept for SHOW_UNKOWN_DIALOG and any unknown code, which still get the dialog
				// with both update buttons.
				String str = "您的网络异常，请稍后再试！";
				// Queried from native code for every message, including EXIT_GAME, where the value
				// goes unused.
				String packagesize = nativeGetPackageSize();
				switch (msg.what) {
				case SHOW_WIFI_DIALOG:
					str = "您现在处于WIFI网络模式中,\n将要更新约" + packagesize + "MB的资源.\n";
					break;
				case SHOW_2G_DIALOG:
					str = "您现在处于2G/3G网络模式中,\n将要更新约" + packagesize + "MB的资源.\n";
					break;
				case EXIT_GAME:
					// Finishes the main activity and returns before any dialog is built.
					_config.getContext().finish();
					return;
				default:
					break;
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
	                    _config.getContext());
	            // Together with setCanceledOnTouchOutside(false), the player can only leave the
	            // dialog through one of its two buttons.
	            builder.setCancelable(false);
	            builder.setTitle("游戏更新提示");
	            builder.setMessage(str);
	            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();
	                    Log.d("ttt", "立即更新");
	                    nativeGoOnUpdate(true);
	                }
	            });
	            builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();
	                    Log.d("ttt", "稍后再说");
	                    // Native code hears the refusal before the main activity is finished.
	                    nativeGoOnUpdate(false);
	                    _config.getContext().finish();
	                }
	            });
	            Dialog dialog = builder.create();
	            dialog.setCanceledOnTouchOutside(false);
	            dialog.show();

			}
		};
	}

	private static final int SHOW_UNKOWN_DIALOG = 0;
	private static final int SHOW_WIFI_DIALOG = 1;
	private static final int SHOW_2G_DIALOG = 2;
	private static final int EXIT_GAME = 999;
	private static Handler mHandler;

	public static void ChecKWifi() {
		// Stays at 0 when no network is connected, when the type is neither Wi-Fi nor mobile, or
		// when any exception is thrown, giving the network-error text.
		int flag = SHOW_UNKOWN_DIALOG;
		try {
			ConnectivityManager cm = (ConnectivityManager) _config.getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo activeInfo = cm.getActiveNetworkInfo();
				if (activeInfo != null && activeInfo.isConnected()) {
					if (ConnectivityManager.TYPE_WIFI == activeInfo.getType()) {
						flag = SHOW_WIFI_DIALOG;
					} else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						flag = SHOW_2G_DIALOG;
					}
				}
			}
		} catch (Exception ex) {
		}

		mHandler.sendEmptyMessage(flag);
	}

	public static String getSDCardWritablePath() {
		String writablepath;
		// With storage mounted the path is the storage root, "/", then the package name, e.g. root
		// /sdcard and package com.example.game give /sdcard/com.example.game; otherwise the
		// Cocos2dx writable path is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File sdpath = Environment.getExternalStorageDirectory();

			writablepath = sdpath.toString() + "/"
					+ _config.getContext().getPackageName();

			Log.d("ttt", sdpath.toString());
			Log.d("ttt", writablepath);
		} else {
			writablepath = Cocos2dxHelper.getCocos2dxWritablePath();
		}

		return writablepath;
	}

	public void UserInstallApk(String path, String filename) {
		Log.d("ttt", path + filename);

		File apkfile = new File(path, filename);
		// A missing file only logs and returns, so no installer starts and no exit message is
		// posted.
		if (!apkfile.exists()) {
			Log.d("ttt", "!!!!!!!!!!!! apkfile not exist!");
			return;
		}

		Log.d("ttt", apkfile.toString());

		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://" + apkfile.toString());
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		_config.getContext().startActivity(intent);
		// Posted after the installer starts, so the handler finishes the main activity while the
		// installer runs.
		mHandler.sendEmptyMessage(EXIT_GAME);
	}


	public static void exitClient(Context debugActivity) {
		Log.d("sdfas", "----- exitClient -----");
		// Null entries are skipped.
		for (int i = 0; i < activityList.size(); i++) {
			if (activityList.get(i) != null) {
				activityList.get(i).finish();
			}
		}
		ActivityManager activityMgr = (ActivityManager) debugActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityMgr.restartPackage(debugActivity.getPackageName());
		// Ends the whole process after the activities are told to finish.
		System.exit(0);
	}

	private static native String nativeGetPackageSize();
	private static native void nativeGoOnUpdate(boolean isGoOn);
}
