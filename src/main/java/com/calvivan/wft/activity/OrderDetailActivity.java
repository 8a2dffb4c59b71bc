/*
 * Shows one order, which NewOrderInquiryActivity passes in as a Serializable OrderItem extra named
 * mOrderElementVO. The pay type picks the product icon and decides which of the bank name, card
 * number, user name and fee rows are visible. The status sets the paid label and decides whether
 * the pay order number and amount rows stay. All text fields are filled from the order whether or
 * not their row is visible.
 */
package com.calvivan.wft.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.order.OrderItem;

public class OrderDetailActivity extends BaseActivity {

	
	// 订单明细
	private RelativeLayout payNumberLayout = null;
	private RelativeLayout amountLayout = null;
	
	private RelativeLayout bankNameLayout = null;
	private RelativeLayout userNameLayout = null;
	private RelativeLayout feeLayout  = null;
	private RelativeLayout bankNumberLayout = null;
	
	private TextView bankNumberHintText = null;
	private TextView bankNumberText = null;
	private TextView bankNameText = null;
	private TextView userNameText = null;
	private TextView feeText = null;
	
	private OrderItem orderElement = null;

	// 订单明细
	private TextView orderIdText = null;
	private TextView payNumberText = null;
	private TextView amountText = null;
	private TextView dateText = null;
	private TextView productNameText = null;
	private TextView productPriceText = null;
	private TextView isPayText = null;

	// 标题
	private TextView titleText = null;
	
	// 图片
	private ImageView productImage = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_detail);
		
		titleText = (TextView) findViewById(R.id.order_hint_title);
		titleText
				.setText(getString(R.string.order_detail_title));
		// The placeholder object is replaced right away by the intent extra, whose key must match
		// the one used in openOrderDetail.
		orderElement = new OrderItem();
		orderElement = (OrderItem) this.getIntent().getSerializableExtra(
				"mOrderElementVO");
		
		// 订单明细
		payNumberLayout = (RelativeLayout)findViewById(R.id.pay_order_number_rlt);
		amountLayout = (RelativeLayout)findViewById(R.id.order_amt_rlt);
		bankNameLayout  = (RelativeLayout)findViewById(R.id.order_bank_name_rlt);
		userNameLayout  = (RelativeLayout)findViewById(R.id.order_user_name_rlt);
		feeLayout  = (RelativeLayout)findViewById(R.id.order_fee__rlt);
		bankNumberLayout  = (RelativeLayout)findViewById(R.id.order_bank_number_rlt);

		
		orderIdText = (TextView) findViewById(R.id.order_id_data);
		payNumberText = (TextView) findViewById(R.id.pay_order_number_data);
		amountText = (TextView) findViewById(R.id.order_amt_data);
		dateText = (TextView) findViewById(R.id.order_date_data);
		productNameText = (TextView) findViewById(R.id.order_product_name_data);
		productPriceText = (TextView) findViewById(R.id.order_product_price_data);
		isPayText = (TextView) findViewById(R.id.is_pay_data);
		productImage = (ImageView) findViewById(R.id.detail_pdt_img);
		
		//不同类型的订单
		bankNumberHintText = (TextView)findViewById(R.id.order_bank_number_hint_text);
		bankNumberText  = (TextView)findViewById(R.id.order_bank_number_data);
		bankNameText  = (TextView)findViewById(R.id.order_bank_name_data);
		userNameText  = (TextView)findViewById(R.id.order_user_name_data);
		feeText = (TextView)findViewById(R.id.order_fee_data);

		// Pay types 1 and 2 show the same four rows and a formatted card number, and differ only
		// in their icon.
		if ("1".equals(orderElement.getPayType())) { //刷卡
			
			productImage.setBackgroundResource(R.drawable.checkrecord);
			
			bankNumberText.setText(AppUtils.formatCardNo(orderElement.getCardNo()));
			bankNameLayout.setVisibility(View.VISIBLE);
			bankNumberLayout.setVisibility(View.VISIBLE);
			userNameLayout.setVisibility(View.VISIBLE);
			feeLayout.setVisibility(View.VISIBLE);
			
		} else if ("2".equals(orderElement.getPayType())) {
			
			productImage.setBackgroundResource(R.drawable.card2card); //卡转卡
			
			bankNumberText.setText(AppUtils.formatCardNo(orderElement.getCardNo()));
			bankNameLayout.setVisibility(View.VISIBLE);
			bankNumberLayout.setVisibility(View.VISIBLE);
			userNameLayout.setVisibility(View.VISIBLE);
			feeLayout.setVisibility(View.VISIBLE);
		} else if ("3".equals(orderElement.getPayType())) {
			
			// Type 3 reuses the card number row for a phone number: the hint text is replaced and
			// the stored card number is formatted as a phone number. The bank name, user name and
			// fee rows are hidden.
			productImage.setBackgroundResource(R.drawable.phone_recharge);
			
			//不需要的布局去掉
			bankNameLayout.setVisibility(View.GONE);
			bankNumberLayout.setVisibility(View.VISIBLE);
			userNameLayout.setVisibility(View.GONE);
			feeLayout.setVisibility(View.GONE);

			//提示语
			bankNumberHintText.setText("充值手机号码：");
			bankNumberText.setText(AppUtils.formatPhoneNumber(orderElement.getCardNo()));
		} else if ("4".equals(orderElement.getPayType())) {
			// Type 4 and any other value, including null, hide all four rows. Only the icon
			// differs between them.
			productImage.setBackgroundResource(R.drawable.recharger);
			
			bankNameLayout.setVisibility(View.GONE);
			bankNumberLayout.setVisibility(View.GONE);
			userNameLayout.setVisibility(View.GONE);
			feeLayout.setVisibility(View.GONE);
			
		} else {
			productImage.setBackgroundResource(R.drawable.wft_small_logo);
			bankNameLayout.setVisibility(View.GONE);
			bankNumberLayout.setVisibility(View.GONE);
			userNameLayout.setVisibility(View.GONE);
			feeLayout.setVisibility(View.GONE);
		}
		
		// These fields are set for every pay type, so hidden rows still hold values.
		orderIdText.setText(orderElement.getOrderId());	//订单编号
		payNumberText.setText(orderElement.getPayOrderNo());
		amountText.setText(orderElement.getPaidAmount());
		dateText.setText(orderElement.getDataText());
		productNameText.setText(orderElement.getProductName());
		productPriceText.setText(orderElement.getProductPrice());
		bankNameText.setText(orderElement.getBankName());
		userNameText.setText(orderElement.getUserName());
		feeText.setText(orderElement.getFee());

		// Status 0 hides the pay order number and amount rows, and status 1 leaves them as laid
		// out. Any other status leaves the label and those rows at their layout defaults.
		if ("0".equals(orderElement.getStatus())) { //未支付
			
			// The label is red for unpaid orders and gray for paid ones.
			isPayText.setTextColor(Color.RED);
			isPayText.setText("未支付");
			payNumberLayout.setVisibility(View.GONE); //支付订单号
			amountLayout.setVisibility(View.GONE); //支付金额
			
		} else if ("1".equals(orderElement.getStatus())) {
			
			isPayText.setTextColor(Color.GRAY);
			isPayText.setText("已支付");
			
		}
	}
}
