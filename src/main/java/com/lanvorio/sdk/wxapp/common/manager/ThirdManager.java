/*
 * Lazily created singleton that bridges the caller and the pay screen. startPay stores the
 * caller's callback and the loading flag, then starts ThirdActivity with the pay info. The screen
 * then calls setThirdCallback to receive that callback and, unless hidden, a loading dialog that
 * closeLoading dismisses. The stored callback and flag come from the most recent startPay, so
 * setThirdCallback must follow it.
 */
package com.lanvorio.sdk.wxapp.common.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.lanvorio.sdk.wxapp.IThirdCallback;
import com.lanvorio.sdk.wxapp.ThirdActivity;
import com.lanvorio.sdk.wxapp.common.utils.ParamUtils;
import com.lanvorio.sdk.wxapp.wx.ActivityCallback;

import java.util.Map;

/**
 * 保存调用方的回调并交给支付页面，管理加载框
 */
public class ThirdManager {
    private static ThirdManager instance;
    private IThirdCallback thirdCallback;
    private boolean hideLoading;
    private ProgressDialog loading;

    private ThirdManager() {
    }

    public static ThirdManager getInstance() {
        synchronized (ThirdManager.class) {
            if (instance == null)
                instance = new ThirdManager();
        }
        return instance;
    }

    /**
     * 打开支付页面
     *
     * @param hideLoading 为 true 时不显示加载框
     */
    public void startPay(Context context, Map params, IThirdCallback callback, boolean hideLoading, String payType) {
        thirdCallback = callback;
        this.hideLoading = hideLoading;
        Intent intent = new Intent(context, ThirdActivity.class);
        intent.putExtra("payInfo", ParamUtils.getInstance().toThirdInfo(params, payType));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setThirdCallback(ActivityCallback activity) {
        activity.setPayCallback(thirdCallback);
        if (!hideLoading && activity instanceof Activity)
            loading = ProgressDialog.show((Activity) activity, null, "加载中···");
    }

    public void closeLoading() {
        if (loading != null && loading.isShowing())
            loading.dismiss();
        // loading is cleared even when it was not showing, so a second call does nothing.
        loading = null;
    }
}
