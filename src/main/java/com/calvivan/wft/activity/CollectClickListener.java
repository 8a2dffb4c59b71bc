/*
 * Validates the collect form. When every check passes, it copies the order number, amount and
 * product name, plus the stored mobile, into the activity's shared orderInfo and starts a
 * CollectSubmitTask. That task later reads saveSucceeded, lastOrderNo and orderInfo from the same
 * activity to decide what to show.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.order.OrderQuery;

final class CollectClickListener implements OnClickListener{
	final CollectActivity activity;
	
	CollectClickListener(CollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// saveSucceeded is reset to true on every tap, even when validation then fails, before
		// CollectSubmitTask reads it in onPostExecute.
		activity.saveSucceeded = true;
		String orderNo = activity.orderNumberEdit.getText().toString();
		String orderAmt = activity.moneyEdit.getText().toString();
		String prdName = activity.orderNameEdit.getText().toString();
		 
		 // Checks run in order and stop at the first failure: empty amount, empty name, more than
		 // two decimals, below 0.01 (a lone point counts as that), then a repeated order number.
		 if ("".equals(orderAmt)) {
			 	Toast.makeText(activity, "请输入订单金额", Toast.LENGTH_SHORT).show();
        }else if ("".equals(prdName)) {
        	 	Toast.makeText(activity, "请输入商品名称", Toast.LENGTH_SHORT).show();
        }else if (orderAmt.contains(".") && (orderAmt.length() - orderAmt.indexOf(".") > 3)) {
        		Toast.makeText(activity, "分 以下金额无法结算", Toast.LENGTH_SHORT).show();
        } else if (".".equals(orderAmt) || Float.valueOf(orderAmt) < 0.01f) {
        		Toast.makeText(activity, "您输入的金额太小", Toast.LENGTH_SHORT).show();
        }else if (orderNo.equals(activity.lastOrderNo)) {
        		Toast.makeText(activity, "订单重复，请改变订单号", Toast.LENGTH_SHORT).show();
        }else {
        	if (activity.orderInfo == null) {
	            	activity.orderInfo = new OrderQuery();
	     }
	      activity.orderInfo.setMobile(AppUtils.getMobile(activity));
	      activity.orderInfo.setOrderId(orderNo);
	       activity.orderInfo.setAmount(orderAmt);
	        activity.orderInfo.setProductName(prdName);
	       activity.cancelFinishedTask();
	       if (activity.saveOrderTask == null) {
	           activity.saveOrderTask = new CollectSubmitTask(activity, activity);
	           activity.saveOrderTask.execute();
	       }
        }
	}
}
