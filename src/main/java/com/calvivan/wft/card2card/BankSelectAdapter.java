/*
 * Adapter that shows one row per bank, each with a logo and a name taken from a map in the list.
 * It keeps the list it was given rather than a copy. Every row reads its data from that list by
 * position.
 */
package com.calvivan.wft.card2card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;

import java.util.List;
import java.util.Map;

/** 选择银行的适配器，用于显示点选信息. */
public final class BankSelectAdapter extends BaseAdapter{
	//银行的数据集合
	List items =null;
	//所在活动
	private Activity activity;
	//布局填充器
	private LayoutInflater inflater;

	/**
	 * 构造函数
	 * @param activity 所在活动
	 * @param items 银行的数组
	 */
	public BankSelectAdapter(Activity activity,List items) {
		this.activity = activity;
		this.items = items;
		inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	//以下为几个重写方法
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the bank map; callers that need the bank data read the
		// list directly, as BankSelectItemClickListener does.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// A new row is inflated only when no recycled view is offered; a recycled row keeps
			// its views and gets the logo and name overwritten below.
			convertView = inflater.inflate(R.layout.wft_bank_select_item, null);
		}
		ImageView bankPicImgvw = (ImageView)convertView.findViewById(R.id.bank_item_pic);
		TextView bankNameTvw = (TextView)convertView.findViewById(R.id.bank_item_text);
		
		// Each list entry must be a Map whose "bank_code" and "bank_name" values are strings,
		// otherwise the casts here fail.
		bankPicImgvw.setBackgroundResource(AppUtils.getBankIcon((String)((Map)items.get(position)).get("bank_code")));
		bankNameTvw.setText((CharSequence) ((Map)items.get(position)).get("bank_name"));
		return convertView;
	}
	
}
