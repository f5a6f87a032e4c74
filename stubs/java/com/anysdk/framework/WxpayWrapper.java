// Stand-in for AnySDK's WeChat plug-in: its app id is the manifest's WX_APP_ID meta-data, and it
// keeps the last login result it was handed.
package com.anysdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

public class WxpayWrapper {
    private static WxpayWrapper instance;
    private int loginCode = -1;
    private String loginMsg;

    public static WxpayWrapper getInstance() {
        if (instance == null)
            instance = new WxpayWrapper();
        return instance;
    }

    public String getAppId() {
        Context context = PluginWrapper.getContext();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("WX_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void loginResult(int code, String msg) {
        loginCode = code;
        loginMsg = msg;
    }

    public int getLoginCode() {
        return loginCode;
    }

    public String getLoginMsg() {
        return loginMsg;
    }
}
