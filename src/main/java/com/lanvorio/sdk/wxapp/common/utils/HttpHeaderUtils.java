/*
 * Builds a new header map on each call, holding the app's package name and the device's API level
 * as a decimal string.
 */
package com.lanvorio.sdk.wxapp.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头
 */
public class HttpHeaderUtils {
    public static Map getHeadersByDefault(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("packageName", context.getPackageName());
        headers.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        return headers;
    }
}
