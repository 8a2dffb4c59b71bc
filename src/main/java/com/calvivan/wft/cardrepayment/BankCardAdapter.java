/*
 * Feeds an array of saved repayment cards to a list view, one row per card showing the holder
 * name, the bank name and the card's last four digits. Rows are inflated from card2card_zero_item
 * only when no recycled view is passed in, and the three text views are looked up again on every
 * call.
 */
package com.calvivan.wft.cardrepayment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.card.CardRepay;

public final class BankCardAdapter extends BaseAdapter {

	private Activity activity;
	private CardRepay[] cards = null;
	private LayoutInflater inflater;

	public BankCardAdapter(Activity act, CardRepay[] items) {
		activity = act;
		cards = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount() {
		return cards.length;
	}

	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the card at that position.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.card2card_zero_item, null);
		}

		TextView txtPersonName = (TextView) convertView
				.findViewById(R.id.person_name_text);
		TextView txtBankName = (TextView) convertView
				.findViewById(R.id.bank_name);
		TextView txtBankNumber = (TextView) convertView
				.findViewById(R.id.bank_number);

		String cardNo = cards[position].cardNo;

		// The suffix is the last four characters of cardNo, so a number needs at least four; for
		// example 12345678901234 is shown as 尾号1234.
		String lastFourNumber = cardNo.substring(cardNo.length() - 4,
				cardNo.length());
		txtPersonName.setText(cards[position].realName);

		txtBankName.setText(cards[position].bankName);

		txtBankNumber.setText("尾号" + lastFourNumber);
		return convertView;
	}
}
