package com.calvivan.wft.summary;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.activity.BaseActivity;

/**
 * Shows one SettlementRecord passed in the launching intent under mSummaryRecordVO. It fills the
 * status, the apply date and amount, the settle date and amount, the remark and the screen title.
 */
public class SummaryRecordDetailActivity extends BaseActivity {

	private SettlementRecord record = null ;
	
	private TextView statusView = null ;
	private TextView applyDateView = null ;
	private TextView applyMoneyView = null ;
	private TextView settleDateView = null ;
	private TextView settleMoneyView = null ;
	private TextView noteView = null ;
	private TextView titleView = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.summary_record_detail_activity);
		
		record = new SettlementRecord() ;
		
		Intent i = getIntent() ;
		// The record read from the intent replaces the empty one created above, and every view
		// below reads from it.
		record = (SettlementRecord)i.getSerializableExtra("mSummaryRecordVO") ;
		
		statusView = (TextView)findViewById(R.id.summary_record_id_data) ;
		applyDateView = (TextView)findViewById(R.id.summary_record_date_data) ;
		applyMoneyView = (TextView)findViewById(R.id.summary_record_apply_money_data) ;
		settleDateView = (TextView)findViewById(R.id.summary_record_settle_date_data) ;
		settleMoneyView = (TextView)findViewById(R.id.summary_record_settle_money_data) ;
		noteView = (TextView)findViewById(R.id.summary_record_note_data) ;
		
		titleView = (TextView)findViewById(R.id.order_hint_title) ;
		
		statusView.setText(record.getStatus()) ;
		applyDateView.setText(record.getApplyDate()) ;
		applyMoneyView.setText(record.getApplyAmount()) ;
		// The settle date and amount come from getDate and getAmount. SummaryRecordActivity fills
		// these from the same create_date and settle_amount fields as the apply values.
		settleDateView.setText(record.getDate()) ;
		settleMoneyView.setText(record.getAmount()) ;
		noteView.setText(record.getRemark()) ;
		
		titleView.setText(getString(R.string.summary_record_detail_title)) ;
	}
	
	

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
	
}
