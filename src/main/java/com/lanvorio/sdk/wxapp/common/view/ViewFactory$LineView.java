package com.lanvorio.sdk.wxapp.common.view;

import android.content.Context;
import android.view.View;

public class ViewFactory$LineView {
    public static View getLineView(Context context, int color) {
        View lineView = new View(context);
        lineView.setBackgroundColor(color);
        return lineView;
    }
}
