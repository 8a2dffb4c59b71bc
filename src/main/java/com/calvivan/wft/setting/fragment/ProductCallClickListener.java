/*
 * Opens a new call dialog on each click and stores it on the activity so the dialog's button
 * handler can dismiss it; outside touches do not close it, so one of its buttons must be used.
 */
package com.calvivan.wft.setting.fragment;

import android.view.View;

import com.calvivan.wft.common.SummaryRecordDialog;
import com.calvivan.wft.config.Constants;

/**
 * <br>功能简述: 点击联系客服按钮
 */
final class ProductCallClickListener implements View.OnClickListener
{
    
    final ProductBuyActivity activity;
    
    ProductCallClickListener(ProductBuyActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        // 点击后弹出对话框
        activity.callDialog = new SummaryRecordDialog(activity, activity.callDialogListener,
                Constants.tabIndexRepay);
        activity.callDialog.setCanceledOnTouchOutside(false);
        activity.callDialog.show();
    }
}
