// Stand-in for AnySDK's WeChat share plug-in: it keeps the last share result it was handed.
package com.anysdk.framework;

public class ShareWxpay {
    private static int shareCode = -1;
    private static String shareMsg;

    public static void shareResult(int code, String msg) {
        shareCode = code;
        shareMsg = msg;
    }

    public static int getShareCode() {
        return shareCode;
    }

    public static String getShareMsg() {
        return shareMsg;
    }
}
