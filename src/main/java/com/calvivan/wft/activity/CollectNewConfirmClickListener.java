/*
 * Runs when the phone dialog's confirm button is tapped. It checks the optional phone entry, then
 * builds orderInfo from a generated order number, the stored mobile and the activity's
 * orderAmount. It then starts a CollectOrderTask and closes the dialog. orderAmount is the value
 * CollectNewSubmitClickListener stored before opening the dialog.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.order.OrderQuery;
import com.valtavel.sdk.util.Utils;

final class CollectNewConfirmClickListener implements OnClickListener{
	private final EditText input;
	final CollectNewDialogBinder binder;
	
	CollectNewConfirmClickListener(CollectNewDialogBinder binder, 
			EditText input) {
		this.binder = binder;
		this.input = input;
	}
	
	@Override
	public final void onClick(View view) {
		// An empty entry clears otherPhone and skips validation. Otherwise spaces are stripped
		// before Utils.isValidPhone, and a failure returns early, leaving the dialog open.
		if (input.getText().toString().length() == 0) {
			binder.activity.otherPhone = null;
		} else {
            binder.activity.otherPhone = input.getText().toString().replace(" ", "");
            if (!Utils.isValidPhone(binder.activity.otherPhone)) {
            	 	Toast.makeText(binder.activity, "请输入正确手机号，或者不输入，直接支付", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (binder.activity.orderInfo == null) {
        	 	binder.activity.orderInfo = new OrderQuery();
        }
          //订单号，以流水号作为订单号
        binder.activity.orderNo = Utils.generateOrderNo();
        binder.activity.orderInfo.setMobile(AppUtils.getMobile(binder.activity));
        binder.activity.orderInfo.setOrderId(binder.activity.orderNo); 
        binder.activity.orderInfo.setAmount(binder.activity.orderAmount);
        binder.activity.orderInfo.setProductName("一般消费商品");
     
        binder.activity.cancelFinishedTask();
        // Any earlier task reference is dropped, so the null check below always passes and each
        // confirm starts a fresh task.
        if (binder.activity.saveOrderTask != null) {
            binder.activity.saveOrderTask = null;
        }
        if (binder.activity.saveOrderTask == null) {
            binder.activity.saveOrderTask = new CollectOrderTask(binder.activity, binder.activity);
            binder.activity.saveOrderTask.execute();
        }
                         
        binder.activity.phoneDialog.dismiss();
	}
	
	
}
