package com.lanvorio.sdk.wxapp.common.view;

import android.view.View;

/**
 * 选择项点击：把选中项的 tag 交给 ViewFactory 的 handler
 */
class PayTypeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ViewFactory.handler.obtainMessage(0, v.getTag()).sendToTarget();
    }
}
