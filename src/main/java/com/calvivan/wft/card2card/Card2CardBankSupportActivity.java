/*
 * Displays the card2card_bank_support layout under the same title string as the other transfer
 * screens. It has no listeners and loads no data, so all its content comes from the layout.
 */
package com.calvivan.wft.card2card;

import android.os.Bundle;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.register.RegisterBaseActivity;

// 转账支持银行页面
public class Card2CardBankSupportActivity extends RegisterBaseActivity {

	private TextView titleTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card2card_bank_support);

		titleTextView = (TextView)findViewById(R.id.order_hint_title);
		titleTextView.setText(getString(R.string.gridview3));

	}
}
