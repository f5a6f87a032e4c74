// Stand-in for the H5 pay library's order-state callback.
package com.zwxpay.android.h5_library.manager;

public interface CheckStateListener {
    /** @param state "success", "nopay", "failure" or "payclosed" */
    void onResult(String state);
}
