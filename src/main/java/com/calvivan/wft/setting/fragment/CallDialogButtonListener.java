/*
 * Handles the two buttons of the product page's call dialog: cancel only dismisses it, while OK
 * dismisses it and opens the phone dialer with a fixed number filled in.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivan.wft.R;
import com.calvivan.wft.common.SummaryRecordListener;

final class CallDialogButtonListener implements SummaryRecordListener
{
    final ProductBuyActivity activity;
    
    CallDialogButtonListener(ProductBuyActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onViewClick(View v)
    {
        switch (v.getId())
        {
        // 取消按钮
            case R.id.dialog_button_cancel:
                // 点击取消则取消对话框显示
                activity.callDialog.dismiss();
                break;
            // 确认按钮
            case R.id.dialog_button_ok:
                activity.callDialog.dismiss();
                // 拨打电话
                Intent intent = new Intent();
                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:400-555-0123"));
                activity.startActivity(intent);
                break;
        }
        
    }
    
}
