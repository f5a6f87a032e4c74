/*
 * Horizontal row for one pay choice: an icon, then a text, centered vertically, with 12 dp of
 * padding around the row and before the text.
 */
package com.lanvorio.sdk.wxapp.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.sdk.wxapp.common.utils.DensityUtil;

/**
 * 支付方式选择项：图标加文字
 */
public class BaseView extends LinearLayout {
    private final ImageView iconView;
    private final TextView contentView;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtil.convertDIP2PX(context, 12);
        setPadding(padding, padding, padding, padding);
        // The icon is a fixed 32 dp square, while the text takes its natural size.
        int size = DensityUtil.convertDIP2PX(context, 32);
        // The icon is added first and the text second, so they are children 0 and 1, which the
        // tests read by index.
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        contentView = new TextView(context);
        contentView.setPadding(padding, 0, 0, 0);
        addView(contentView);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
