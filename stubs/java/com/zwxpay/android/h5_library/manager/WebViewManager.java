// Stand-in for the H5 pay library's web view: it opens the pay page in the browser.
package com.zwxpay.android.h5_library.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewManager {
    private final Context context;

    public WebViewManager(Context context, Boolean isShowLoading) {
        this.context = context;
    }

    public void showWebView(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
