/*
 * On a tap, fills the order number field of the collect screen with a value from
 * Utils.generateOrderNo, replacing whatever the field held before.
 */
package com.calvivan.wft.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.valtavel.sdk.util.Utils;

final class CollectFillClickListener implements OnClickListener{
	final CollectActivity activity;
	
	CollectFillClickListener(CollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// 生成随机订单号
		String orderNo = Utils.generateOrderNo();
		activity.orderNumberEdit.setText(orderNo);
	}
}
