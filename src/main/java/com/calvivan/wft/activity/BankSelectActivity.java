/*
 * Lists banks in a ListView, with one row per entry of Constants.bankIcons paired with the string
 * at the same index of Constants.bankNames. Row clicks go to BankSelectItemClickListener, which is
 * built with this activity.
 */
package com.calvivan.wft.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.config.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class BankSelectActivity extends BaseActivity {

	// 显示银行列表
	private ListView bankListView = null;

	// 显示标题
	private TextView titleText = null;

	/**
	 * Rows are added in array order, so a clicked row's position equals its index in the Constants
	 * bank arrays.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BankSelectItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bank_select);

		titleText = (TextView) findViewById(R.id.order_hint_title);
		titleText.setText(getString(R.string.bank_name_title));
		bankListView = (ListView) findViewById(R.id.bank_select_listview);

		// 新建List
		ArrayList<HashMap<String, Object>> bankListItem = new ArrayList<HashMap<String, Object>>();

		// 加入
		for (int i = 0; i < Constants.bankIcons.length; i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();

			// The loop length comes from bankIcons, so bankNames needs at least as many entries in
			// the same order. Both hold twelve, and index i pairs icon i with name i.
			map.put("ItemImage", Constants.bankIcons[i]);
			map.put("ItemText", getString(Constants.bankNames[i]));

			bankListItem.add(map);
		}

		// 建立适配器，对应ITEM的XML文件中的相应ID
		SimpleAdapter bankSelectAdapter = new SimpleAdapter(this,
				bankListItem, R.layout.wft_bank_select_item, new String[] {
						"ItemImage", "ItemText" }, new int[] {
						R.id.bank_item_pic, R.id.bank_item_text });

		// 为ListView填充内容
		bankListView.setAdapter(bankSelectAdapter);

		// 为ListView设置单击监听器
		bankListView.setOnItemClickListener(itemClickListener);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
