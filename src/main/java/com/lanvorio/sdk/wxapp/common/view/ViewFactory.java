/*
 * Builds the payment-choice view: a vertical, centered LinearLayout holding a WeChat row, a 1 dp
 * gray line, an Alipay row and a second line. Both rows share one static click listener and differ
 * only by tag, "wx" or "alipay". payEngineEvent and handler are static, so every view built here
 * shares them.
 */
package com.lanvorio.sdk.wxapp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvorio.sdk.wxapp.common.event.IThirdEngineEvent;
import com.lanvorio.sdk.wxapp.common.log.Logger;
import com.lanvorio.sdk.wxapp.common.log.LoggerFactory;
import com.lanvorio.sdk.wxapp.common.utils.DensityUtil;
import com.lanvorio.sdk.wxapp.common.utils.NinePatchUtils;

public class ViewFactory {

    /**
     * Asset folder prefix; the icons load as zpay/zpay_wx.png and zpay/zpay_alipay.png.
     */
    public static final String ADV_PIC = "zpay/";
    static IThirdEngineEvent payEngineEvent = null;
    private static Logger logger = LoggerFactory.getInstance(ViewFactory.class.getSimpleName());

    /**
     * Replaces the shared event for all later users; a null value is stored as given.
     */
    public static void setPayEngineEvent(IThirdEngineEvent event) {
        payEngineEvent = event;
    }

    static Handler handler = new ViewHandler();

    private static View.OnClickListener itemClickListener = new PayTypeClickListener();

    public static View creator(Context context) {

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER);

        BaseView wxBaseView = new BaseView(context, null);
        wxBaseView.setIcon(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_wx.png"));
        wxBaseView.setContent("微信支付");
        // The tag is what the shared listener can use to tell this row apart from the Alipay row.
        wxBaseView.setTag("wx");
        wxBaseView.setOnClickListener(itemClickListener);

        LinearLayout.LayoutParams wxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(wxBaseView, wxLayoutParams);

        // Width fills the parent, and height is 1 dp converted to pixels by DensityUtil.
        View lineView = LineView.getLineView(context, Color.GRAY);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.convertDIP2PX(context, 1));
        rootLayout.addView(lineView, lineLayoutParams);

        BaseView alipayBaseView = new BaseView(context, null);
        alipayBaseView.setIcon(NinePatchUtils.decodeDrawableFromAsset(context, ADV_PIC + "zpay_alipay.png"));
        alipayBaseView.setContent("支付宝支付");
        alipayBaseView.setTag("alipay");
        alipayBaseView.setOnClickListener(itemClickListener);

        LinearLayout.LayoutParams alipayLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(alipayBaseView, alipayLayoutParams);


        // A divider also follows the last row, so the list ends with a line.
        View lineView2 = LineView.getLineView(context, Color.GRAY);
        LinearLayout.LayoutParams lineLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.convertDIP2PX(context, 1));
        rootLayout.addView(lineView2, lineLayoutParams2);

        return rootLayout;
    }

    /**
     * Divider helper: a plain View with the given background color, sized by the layout params the
     * caller passes when adding it.
     */
    public static class LineView {
        public static View getLineView(Context context, int color) {
            View lineView = new View(context);
            lineView.setBackgroundColor(color);
            return lineView;
        }
    }
}
