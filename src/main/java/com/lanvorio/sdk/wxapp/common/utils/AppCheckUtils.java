/*
 * Reports whether a package is installed by asking PackageManager for its info;
 * NameNotFoundException means it is absent.
 */
package com.lanvorio.sdk.wxapp.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查应用是否安装
 */
public class AppCheckUtils {
    public static boolean checkApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
