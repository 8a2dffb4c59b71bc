/*
 * Entry screen for repayment. It lists the cards stored in the local database and has a button for
 * adding a new card. Tapping a row goes through BankItemClickListener straight to the amount step
 * with that card's details. The button goes through ToRepaymentClickListener to card-number entry.
 * cardRepays is package-visible because the row listener reads it by position.
 */
package com.calvivan.wft.cardrepayment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.card.CardRepay;
import com.calvivan.wft.register.RegisterBaseActivity;

/**
 * 添加新信用卡还款
 */
public class CardRepayZeroActivity extends RegisterBaseActivity {

	private TextView titleView = null;

	private ListView historyListView = null;
	private BankCardAdapter adapter = null;

	CardRepay[] cardRepays = null;
	private CardDbAdapter dbAdapter;

	private AdapterView.OnItemClickListener itemClickListener = new BankItemClickListener(this);
	private View.OnClickListener clickListener = new ToRepaymentClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.card2card_zero_activity);

		TextView titleText = (TextView) findViewById(R.id.my_new_zero_hint_tvw);
		titleText.setText("新信用卡还款");

		titleView = (TextView) findViewById(R.id.order_hint_title);
		titleView.setText(getString(R.string.gridview4));

		ImageView topImage = (ImageView) findViewById(R.id.my_card2card_ivw);
		topImage.setBackgroundResource(R.drawable.checkrecord);

		historyListView = (ListView) findViewById(R.id.card2card_history);

		// The database is opened only for this one read and closed before the adapter is built.
		// The array stays in memory so the row clicks can use it later.
		dbAdapter = new CardDbAdapter(this);
		dbAdapter.open();
		cardRepays = dbAdapter.getCardRepayList();
		dbAdapter.close();

		adapter = new BankCardAdapter(this, cardRepays);
		historyListView.setAdapter(adapter);

		historyListView.setOnItemClickListener(itemClickListener);

		LinearLayout nextLayout = (LinearLayout) findViewById(R.id.my_commit_llt);
		nextLayout.setOnClickListener(clickListener);
	}
}
