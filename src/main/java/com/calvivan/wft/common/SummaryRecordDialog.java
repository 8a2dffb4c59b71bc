/*
 * Two-button confirmation dialog whose message is chosen by an integer type, from 0 to 4, set in
 * the constructor. Both buttons forward their clicks to the SummaryRecordListener, which tells
 * them apart by view id.
 */
package com.calvivan.wft.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.calvivan.wft.R;

public final class SummaryRecordDialog extends Dialog implements
		OnClickListener {

	private Button confirmButton, cancelButton;
	Context context;
	private SummaryRecordListener listener;
	private int type = 0;
	private TextView contentView = null;

	public SummaryRecordDialog(Context context, SummaryRecordListener listener, int type) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.listener = listener;
		this.type = type;
	}

	public final void onClick(View v) {
		listener.onViewClick(v);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.summary_record_dialog);
		contentView = (TextView) this.findViewById(R.id.content_textview);
		confirmButton = (Button) this.findViewById(R.id.dialog_button_ok);
		cancelButton = (Button) this.findViewById(R.id.dialog_button_cancel);
		// Types 0 to 4 each choose a fixed message; any other value leaves the layout's default
		// text.
		switch (type) {
		case 0:
			contentView.setText("您确定申请余额结算");
			break;
		case 1:
			contentView.setText("您确定删除未支付订单");
			break;
		case 2:
			contentView.setText("您确定致电客服400-123-4567");
			break;
			
		case 3:
			contentView.setText("为安全起见，客户端暂不支持修改绑定银行卡，或点击确认致电客服400-123-4567");
			break;
		case 4:
			contentView.setText("请致电客服400-123-4567，协助您找回密码。");
			break;
		default:
			break;
		}
		
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
