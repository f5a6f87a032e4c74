// Stand-in for the Heepay pay plug-in. It does no network work: it opens the plug-in's pay screen
// for a result, with the "token,agent,order,type" parameters in the "params" extra. The screen
// answers onActivityResult with result code 4128 and a "respCode" extra.
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class HeepayPlugin {
    public static final String ACTION_PAY = "com.heepay.plugin.PAY";
    public static final int REQUEST_PAY = 0x1010;

    public static void pay(Activity activity, String params) {
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra("params", params), REQUEST_PAY);
    }
}
