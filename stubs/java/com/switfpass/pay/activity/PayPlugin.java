// Stand-in for the SwiftPass pay plug-in. It does no network work: it hands the request on as the
// intent the real plug-in would open (WeChat for app pay, its H5 pay page for wap pay), with the
// request in the "requestMsg" extra. WeChat answers through WXPayEntryActivity; the H5 page answers
// the activity's onActivityResult with a "resultCode" extra.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static final String ACTION_APP_PAY = "com.switfpass.pay.APP_PAY";
    public static final String ACTION_H5_PAY = "com.switfpass.pay.H5_PAY";
    public static final int REQUEST_H5_PAY = 0x1020;

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        activity.startActivity(new Intent(ACTION_APP_PAY).putExtra("requestMsg", msg));
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        activity.startActivityForResult(new Intent(ACTION_H5_PAY).putExtra("requestMsg", msg), REQUEST_H5_PAY);
    }
}
