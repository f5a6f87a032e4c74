// Stand-in for the H5 pay library's order check. It does no network work: every order reads as not
// paid ("nopay") unless a test sets another state with setState.
package com.zwxpay.android.h5_library.manager;

import android.content.Context;

public class CheckOderManager {
    private static String state = "nopay";

    public static void setState(String newState) {
        state = newState;
    }

    public void checkState(Context context, String orderId, CheckStateListener listener) {
        listener.onResult(state);
    }
}
