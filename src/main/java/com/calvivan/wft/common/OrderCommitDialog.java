/*
 * Confirmation dialog that shows an order's id, amount and product name, and for type 1 also a
 * phone-number row. Both buttons forward their clicks to the OrderCommitListener, which must tell
 * them apart by view id and dismiss the dialog itself.
 */
package com.calvivan.wft.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.order.OrderQuery;

public final class OrderCommitDialog extends Dialog implements OnClickListener {

	Context context;
	/*确定和取消*/
	private Button confirmButton, cancelButton;
	/*订单id,订单金额，商品名称，充值手机号*/
	private TextView orderIdView, orderAmountView, productNameView,phoneNumberView;
	private OrderCommitListener listener;
	/*订单查询类*/
	private OrderQuery order;
	/**
	 * 1 reveals the phone-number rows; 0 and any other value keep the layout's default visibility.
	 */
	private int type = 0;
	private LinearLayout phoneNumberLayout = null,phoneFullLayout=null;

	public OrderCommitDialog(Context context, OrderCommitListener listener,
			OrderQuery order, int type) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
		this.order = order;
		this.type = type;
	}

	/**
	 * Shared by the confirm and cancel buttons; the dialog takes no action of its own.
	 */
	public final void onClick(View v) {
		listener.onViewClick(v);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.collect_order_commit_dialog);
		orderIdView = (TextView) this.findViewById(R.id.order_id_data);
		orderAmountView = (TextView) this.findViewById(R.id.order_amt_data);
		productNameView = (TextView) this.findViewById(R.id.notify_type_data);
		phoneNumberView = (TextView) this.findViewById(R.id.phone_recharge_number_data);
		phoneNumberLayout = (LinearLayout) this.findViewById(R.id.phone_recharge_number_linear);
		phoneFullLayout = (LinearLayout) this.findViewById(R.id.phone_recharge_full_line);
		orderIdView.setText(order.getOrderId());/*设置订单id*/
		orderAmountView.setText(order.getAmount());/*设置订单金额*/
		productNameView.setText(order.getProductName());/*设置商品名称*/
		switch (type) {
		case 1:
			/*充值手机号和一行显示出来*/
			phoneNumberLayout.setVisibility(View.VISIBLE);
			phoneFullLayout.setVisibility(View.VISIBLE);
			// The phone row is filled from the order's getDate() value.
			phoneNumberView.setText(order.getDate());/*设置充值手机号*/
			break;
		case 0:
		default:
			break;
		
		}
		
		confirmButton = (Button) this.findViewById(R.id.dialog_button_ok);
		cancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
