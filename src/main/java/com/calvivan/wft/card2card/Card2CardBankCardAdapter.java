/*
 * Supplies list rows for an array of saved Card2Card entries, one row per element. getView reuses
 * a recycled row when given one and otherwise inflates card2card_zero_item. It then fills in the
 * payee name, the bank name and a short number label made of a fixed prefix plus the card number's
 * last four characters.
 */
package com.calvivan.wft.card2card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.card.Card2Card;

public final class Card2CardBankCardAdapter extends BaseAdapter {
	private Card2Card[] cards = null;
	private Activity activity;
	private LayoutInflater inflater;

	public Card2CardBankCardAdapter(Activity activity, Card2Card[] cards) {
		
		 this.activity=activity;
	      this.cards=cards;
	      inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// The row count is the array length, so cards must be non-null before the list asks for
		// it.
		return cards.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {			
			convertView = inflater.inflate(R.layout.card2card_zero_item, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.person_name_text);
		TextView bankText = (TextView) convertView.findViewById(R.id.bank_name);
		TextView numberText = (TextView) convertView.findViewById(R.id.bank_number);
		String cardNo=cards[position].confirmCardNo;
		// Keeps only the last four characters, so "6222000011112222" becomes "2222". confirmCardNo
		// must be non-null and at least four characters long, or substring throws.
		cardNo = cardNo.substring(cardNo.length()-4,cardNo.length());
		nameText.setText(cards[position].cardName);
		bankText.setText(cards[position].bankName);
		numberText.setText("\u5C3E\u53F7"+cardNo);	
		return convertView;
	}

}
