/*
 * Lazily created singleton for network state and pay server URLs. getNetWorkState gives -1 when
 * nothing is connected and otherwise ConnectivityManager's network type. getUrl joins the
 * manifest's PAY_SERVER_URL meta-data, a path and the URL-encoded non-null parameters.
 */
package com.lanvorio.sdk.wxapp.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络状态与支付服务器地址
 */
public class NetUtil {
    private static NetUtil instance;

    private NetUtil() {
    }

    public static NetUtil getInstance() {
        synchronized (NetUtil.class) {
            if (instance == null)
                instance = new NetUtil();
        }
        return instance;
    }

    /**
     * @return -1 无网络，否则为网络类型（0 移动网络，1 WIFI）
     */
    public int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network and a network that is not connected all give -1.
        if (info == null || !info.isConnected())
            return -1;
        return info.getType();
    }

    /**
     * 支付服务器上的请求地址：清单中 PAY_SERVER_URL 加路径与编码后的参数
     */
    public String getUrl(Context context, String path, Map params) {
        StringBuilder sb = new StringBuilder();
        try {
            // The path is appended directly after the meta-data value, with no separator added
            // between them.
            sb.append(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PAY_SERVER_URL"));
            sb.append(path).append('?');
            Iterator<Map.Entry> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = iterator.next();
                // A null value drops its key as well; each kept pair ends with '&', so path
                // "report" with {orderId=A1} yields the base + "report?orderId=A1&".
                if (entry.getValue() != null) {
                    sb.append(entry.getKey()).append('=');
                    sb.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8")).append('&');
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the package lookup fails the result is empty; if encoding fails, the URL stops right
        // after that pair's key and '='.
        return sb.toString();
    }
}
