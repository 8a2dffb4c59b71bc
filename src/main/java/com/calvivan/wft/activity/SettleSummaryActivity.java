/*
 * Shows the settlement summary menu. onCreate inflates the layout, finds the title and three row
 * layouts, attaches a click listener to each row and sets the title text. Each listener opens its
 * own summary screen. The listeners are created as fields, so they already exist when onCreate
 * wires them.
 */
package com.calvivan.wft.activity;

import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;

/**
 * 
 * @description: 结算汇总，主要是申请结算，等待支付，记录查询等
 */
public class SettleSummaryActivity extends BaseActivity {
	private RelativeLayout applyLayout = null;
	private RelativeLayout waitLayout = null;
	private RelativeLayout recordLayout = null;
	private TextView titleView = null;
	
	/**
	 * Each listener keeps a reference to this activity so it can start the next screen from it.
	 */
	private OnClickListener	applyListener = new SettleSummaryApplyClickListener(this);
	private OnClickListener waitListener = new SettleSummaryWaitClickListener(this);
	private OnClickListener recordListener = new SettleSummaryRecordClickListener(this);
	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_settle_summary);
        titleView = (TextView) findViewById(R.id.order_hint_title);
        applyLayout = (RelativeLayout) findViewById(R.id.summary_apply);
        waitLayout = (RelativeLayout) findViewById(R.id.summary_wait);
        recordLayout = (RelativeLayout) findViewById(R.id.summary_record);
        applyLayout.setOnClickListener(applyListener);
        waitLayout.setOnClickListener(waitListener);
        recordLayout.setOnClickListener(recordListener);
        titleView.setText(getString(R.string.gridview7));
    }
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
