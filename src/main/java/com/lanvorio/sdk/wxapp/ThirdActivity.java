/*
 * Hosts a single payment. onCreate reads the ThirdInfo extra and registers the activity for pay
 * events and message notifications. startPay then dispatches by channel to the WeChat or Alipay
 * manager after checking that the app is installed. Results come back through four routes:
 * onActivityResult, payResult, paySucc and sendMessage. These routes tell payCallback the outcome,
 * report it to the matching manager with a channel type and an empty, "nopay" or "failure" code,
 * and finish. payFinished and payId, set by payResult, let onResume run a final order state check
 * when the user comes back from a page.
 */
package com.lanvorio.sdk.wxapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.lanvorio.sdk.wxapp.alipay.AliPayManager;
import com.lanvorio.sdk.wxapp.common.ThirdInfo;
import com.lanvorio.sdk.wxapp.common.manager.ThirdManager;
import com.lanvorio.sdk.wxapp.common.utils.AppCheckUtils;
import com.lanvorio.sdk.wxapp.wx.ActivityCallback;
import com.lanvorio.sdk.wxapp.wx.INotifyMessage;
import com.lanvorio.sdk.wxapp.wx.NotifyMessageManager;
import com.lanvorio.sdk.wxapp.wx.WXPayManager;
import com.zwxpay.android.h5_library.manager.CheckOderManager;

public class ThirdActivity extends Activity implements ActivityCallback, INotifyMessage {
    /**
     * Set only through setPayCallback. finishWithError and the success paths dereference it, so it
     * must be set before any result arrives.
     */
    IThirdCallback payCallback;
    boolean payFinished = false;
    private String payId = null;
    private ThirdInfo payInfo;


    /**
     * Order matters: loading is closed and the caller is told before finish ends the activity.
     */
    final void finishWithError(String error) {
        // 关闭loading
        ThirdManager.getInstance().closeLoading();
        // 回调支付结果
        payCallback.onPayFailed(error);
        // 结束页面
        finish();
    }

    /**
     * 上报微信支付结果
     *
     * @param payType    渠道类型
     * @param resultCode 结果码
     */
    final void reportWxResult(String payType, String resultCode) {
        WXPayManager.getInstance().upResultCode(this, payType, resultCode);
    }

    /**
     * Static helper that clears payFinished so the next onResume does not finish the activity.
     */
    static void resetPayFinished(ThirdActivity activity) {
        activity.payFinished = false;
    }

    /**
     * 上报支付宝支付结果
     *
     * @param payType    渠道类型
     * @param resultCode 结果码
     */
    private void reportAliResult(String payType, String resultCode) {
        AliPayManager.getInstance().upResultCode(this, payType, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data came back from the launched screen, so the activity ends without informing
        // payCallback.
        if (data == null) {
            finish();
        } else {
            // This result code selects the plugin reply read from "respCode"; every other code is
            // read as a reply from "resultCode" and reported to the Alipay manager.
            if (resultCode == 4128) {
                String ylstr = data.getExtras().getString("respCode");
                // An empty code, or any code other than "01", "00" or "-1", does nothing and
                // leaves the activity open.
                if (!TextUtils.isEmpty(ylstr)) {
                    if ("01".equals(ylstr)) {// 支付成功
                        payCallback.onPaySuccess();
                        reportWxResult("7", "");
                        finish();
                    }
                    if ("00".equals(ylstr)) {// 用户取消支付
                        reportWxResult("7", "nopay");
                        finishWithError("1012");
                    }
                    if ("-1".equals(ylstr)) {// 支付过程发生错误
                        reportWxResult("7", "failure");
                        finishWithError("1013");
                    }
                }
            } else {
                String ylstr = data.getExtras().getString("resultCode");
                // Matching ignores case, so "SUCCESS" and "success" both succeed; a null or empty
                // code falls through to the failure branch with "1023".
                if (!TextUtils.isEmpty(ylstr) && ylstr.equalsIgnoreCase("success")) {
                    payCallback.onPaySuccess();
                    reportAliResult("8", "");
                    finish();
                } else if (!TextUtils.isEmpty(ylstr) && ylstr.equalsIgnoreCase("NOTPAY")) {
                    reportAliResult("8", "nopay");
                    finishWithError("1022");
                } else {
                    reportAliResult("8", "failure");
                    finishWithError("1023");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取支付参数
        payInfo = (ThirdInfo) getIntent().getSerializableExtra("payInfo");
        // 设置支付事件回调
        ThirdManager.getInstance().setThirdCallback(this);
        NotifyMessageManager.getInstace().setNotifyMessage(this);
        payFinished = false;
        // The intent must carry payInfo, because startPay uses it at once.
        startPay(payInfo.getPayType());
    }

    /**
     * 重写OnResume方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // payFinished is true only after payResult was called with finish=true, for example once a
        // web page was opened. In that case the activity always finishes here, and it runs an
        // order check first when payId is non-empty.
        if (payFinished) {
            if (!TextUtils.isEmpty(payId)) {
                CheckOderManager checkOderManager = new CheckOderManager();
                checkOderManager.checkState(this, payId,
                        new CheckStateCallback(this));
            }
            finish();
        }
    }

    /**
     * 支付结果返回
     */
    @Override
    public void payResult(String orderId, boolean finish, String error) {
        // State is stored before the error dispatch, so a later onResume sees it even when no
        // error is given.
        payId = orderId;
        payFinished = finish;
        // A null or empty error means nothing more happens here; codes not listed below are
        // ignored as well.
        if (!TextUtils.isEmpty(error)) {
            if (error.equals("1013"))
                finishWithError(error);
            else if (error.equals("1002"))
                finishWithError(error);
            else if (error.equals("1003"))
                finishWithError(error);
            else if (error.equals("1004"))
                finishWithError(error);
            else if (error.equals("1005"))
                finishWithError(error);
            else if (error.equals("1007"))
                finishWithError(error);
            else if (error.equals("1022")) {
                // Only "1022" and "1023" also report to the Alipay manager, with channel type "5",
                // before failing.
                reportAliResult("5", "nopay");
                finishWithError(error);
            } else if (error.equals("1023")) {
                reportAliResult("5", "failure");
                finishWithError(error);
            } else if (error.equals("1025"))
                finishWithError(error);
            else if (error.equals("0000"))
                Toast.makeText(this, "请稍候···", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void paySucc() {
        payCallback.onPaySuccess();
        reportAliResult("5", "");
        finish();
    }

    @Override
    public void sendMessage(String returnMsg) {
        // Every branch reports with channel type "2" before telling the caller, and then the
        // activity finishes.
        if (returnMsg.equals("success")) {
            reportWxResult("2", "");
            payCallback.onPaySuccess();
        } else if (returnMsg.equals("nopay")) {
            reportWxResult("2", "nopay");
            payCallback.onPayFailed("1012");
        } else {
            reportWxResult("2", "failure");
            payCallback.onPayFailed("1013");
        }
        finish();
    }

    @Override
    public void setPayCallback(IThirdCallback callback) {
        payCallback = callback;
    }

    protected void startPay(String type) {
        // The type is compared against the ThirdApi.TYPE channel ids. A missing app ends with
        // "1011" or "1021", and an unknown type ends with "1000".
        if (ThirdApi.TYPE.TYPE_WECHAT.equals(type)) {//微信
            if (AppCheckUtils.checkApp(this, "com.tencent.mm")) {
                WXPayManager.getInstance().sendRequest(this, payInfo, this);
                return;
            }
            finishWithError("1011");
            return;
        }

        if (ThirdApi.TYPE.TYPE_ALIPAY.equals(type)) {//支付宝
            if (AppCheckUtils.checkApp(this, "com.eg.android.AlipayGphone")) {
                AliPayManager.getInstance().pay(this, payInfo, this);
                return;
            }
            finishWithError("1021");
            return;
        }
        finishWithError("1000");
    }
}
