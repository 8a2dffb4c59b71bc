/*
 * Shows the card transaction details from the launching Intent and leads on to signature
 * confirmation. It reuses the print screen's receipt layout, hides the signature label and image,
 * and relabels the save button as the confirm button. The button's ResultNextListener receives
 * this activity, whose resultJson, order and zxbContext are package-visible. Back navigation is
 * replaced by a prompt, so the confirm button is the way forward.
 */
package com.valtavel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtavel.sdk.model.NavigationTarget;
import com.valtavel.sdk.model.Order;
import com.valtavel.sdk.model.TradeResult;
import com.valtavel.sdk.util.ResourceIds;
import com.valtavel.sdk.util.Utils;
import com.valtavel.sdk.views.ZXBTopBar;

import org.json.JSONException;

/**
 * 刷卡成功展示界面
 */
public class ZXBResultActivity extends ZXBBaseActivity
{
	private TextView merchantNameText;
	private TextView merchantIdText;
	private TextView orderIdText;
	private TextView terminalIdText;
	private TextView cardNumberText;
	private TextView cardTypeText;
	private TextView amountText;
	private TextView timeText;

	private Button confirmButton;
	/**
	 * Defaults to an empty string and is overwritten only by a non-null extra, so the parse in
	 * onCreate always runs.
	 */
	String resultJson = "";
	Order order;
	NavigationTarget zxbContext;
	private TradeResult tradeResult;
	private ScrollView scrollView;

	/**
	 * The press only shows a prompt to sign and super.onBackPressed is never called, so the screen
	 * stays open.
	 */
	@Override
	public void onBackPressed()
	{
		Utils.showAlert(this, "请进行签名认证");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Same layout as ZXBPrintActivity; the signature views are hidden below instead of using a
		// separate layout.
		setContentView(ResourceIds.getLayoutId(this, "zxb_activity_paint"));

		Intent intent = getIntent();
		if (intent.getSerializableExtra("ZXBContext") != null)
		{
			zxbContext = (NavigationTarget) intent.getSerializableExtra("ZXBContext");
		}
		if (intent.getSerializableExtra("ZXBOrder") != null)
		{
			order = (Order) intent.getSerializableExtra("ZXBOrder");
		}
		if (intent.getStringExtra("ZXBResult") != null)
		{
			resultJson = intent.getStringExtra("ZXBResult");
		}
		// On a JSONException tradeResult stays null and the detail fields keep their layout text.
		if (resultJson != null)
		{
			try
			{
				tradeResult = new TradeResult(resultJson);
			}
			catch (JSONException e)
			{
				tradeResult = null;
			}
		}

		ZXBTopBar topBar = (ZXBTopBar) findViewById(ResourceIds.getViewId(this, "zxb_paint_topbar"));
		topBar.setTitle("票据");

		scrollView = (ScrollView) findViewById(ResourceIds.getViewId(this, "scrollView1"));
		scrollView.buildDrawingCache();

		merchantNameText = (TextView) findViewById(ResourceIds.getViewId(this, "shm_textview"));
		merchantIdText = (TextView) findViewById(ResourceIds.getViewId(this, "shh_textview"));
		orderIdText = (TextView) findViewById(ResourceIds.getViewId(this, "ddh_textview"));
		terminalIdText = (TextView) findViewById(ResourceIds.getViewId(this, "zdh_textview"));
		cardNumberText = (TextView) findViewById(ResourceIds.getViewId(this, "kh_textview"));
		cardTypeText = (TextView) findViewById(ResourceIds.getViewId(this, "kz_textview"));
		amountText = (TextView) findViewById(ResourceIds.getViewId(this, "jyje_textview"));
		timeText = (TextView) findViewById(ResourceIds.getViewId(this, "jysj_textview"));
		// GONE removes the signature label and image from the layout, not just from sight, so the
		// remaining rows close the gap.
		findViewById(ResourceIds.getViewId(this, "qm_tv")).setVisibility(View.GONE);
		findViewById(ResourceIds.getViewId(this, "mysign")).setVisibility(View.GONE);
		confirmButton = (Button) findViewById(ResourceIds.getViewId(this, "print_save_btn"));

		if (tradeResult != null)
		{
			merchantNameText.setText(tradeResult.merchantName());
			merchantIdText.setText("商户号：" + tradeResult.merchantId());
			orderIdText.setText("订单号：" + tradeResult.orderId());
			terminalIdText.setText("终端号：" + tradeResult.terminalId());
			cardNumberText.setText(tradeResult.cardNumber());
			cardTypeText.setText("卡种：" + tradeResult.cardType());
			amountText.setText("￥" + tradeResult.amount());
			timeText.setText("交易时间：" + tradeResult.time());
		}
		// The print layout's save button becomes the confirm button with new text.
		confirmButton.setText("签名确认");
		confirmButton.setOnClickListener(new ResultNextListener(this));
	}
}
