/*
 * Builds an amount-entry keypad from the digital_keyboard layout and wires its keys to click
 * listeners that edit one shared amount string. DigitKeyListener handles keys 01 to 11,
 * DeleteKeyListener handles key 12, and ZeroKeyListener is attached to the wft_delete_img view.
 * The shown listeners write amount and then copy it into amountView.
 */
package com.calvivan.wft.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivan.wft.R;

/**
 * context, amountView and amount are package-private so the listeners in this package can read and
 * change them; amount starts as "0".
 */
public class DigitalKeyBoard extends LinearLayout {
	/** 上下文 **/
	Context context = null;
	/** 显示的金额 **/
	TextView amountView = null;
	private int maxDigits = 9;
	/** 金额字符串 **/
	String amount = "0";
	/** 删除按钮 **/
	private ImageView deleteImage = null;
	
	/** 构造函数
	 * @param context 上下文
	 * @param attrs 属性
	 */
	public DigitalKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 缓存上下文
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views as children, so the
		// findViewById calls below search them.
		inflater.inflate(R.layout.digital_keyboard, this);
		// 初始化12个按钮
		keyImage01 = (ImageView)this.findViewById(R.id.wft_swip_key_01);
		keyImage02 = (ImageView)this.findViewById(R.id.wft_swip_key_02);
		keyImage03 = (ImageView)this.findViewById(R.id.wft_swip_key_03);
		keyImage04 = (ImageView)this.findViewById(R.id.wft_swip_key_04);
		keyImage05 = (ImageView)this.findViewById(R.id.wft_swip_key_05);
		keyImage06 = (ImageView)this.findViewById(R.id.wft_swip_key_06);
		keyImage07 = (ImageView)this.findViewById(R.id.wft_swip_key_07);
		keyImage08 = (ImageView)this.findViewById(R.id.wft_swip_key_08);
		keyImage09 = (ImageView)this.findViewById(R.id.wft_swip_key_09);
		keyImage10 = (ImageView)this.findViewById(R.id.wft_swip_key_10);
		keyImage11 = (ImageView)this.findViewById(R.id.wft_swip_key_11);
		keyImage12 = (ImageView)this.findViewById(R.id.wft_swip_key_12);
		// 初始化金额显示视图
		deleteImage = (ImageView)this.findViewById(R.id.wft_delete_img);
		this.amountView = (TextView)this.findViewById(R.id.wft_swip_money);
		// The typeface is loaded from the app's assets on each construction and applied only to
		// the amount display.
		Typeface typeface = Typeface.createFromAsset(this.context.getAssets(),"fonts/wft_fonts.ttf");
		this.amountView.setTypeface(typeface);
		
		// 数字点击监听
		DigitKeyListener numListener = new DigitKeyListener(this);
		// 注册数字按键监听函数
		this.keyImage01.setOnClickListener(numListener);
		// One DigitKeyListener instance serves all eleven keys and tells them apart by view id in
		// its switch.
		this.keyImage02.setOnClickListener(numListener);
		this.keyImage03.setOnClickListener(numListener);
		this.keyImage04.setOnClickListener(numListener);
		this.keyImage05.setOnClickListener(numListener);
		this.keyImage06.setOnClickListener(numListener);
		this.keyImage07.setOnClickListener(numListener);
		this.keyImage08.setOnClickListener(numListener);
		this.keyImage09.setOnClickListener(numListener);
		this.keyImage10.setOnClickListener(numListener);
		this.keyImage11.setOnClickListener(numListener);
		this.keyImage12.setOnClickListener(new DeleteKeyListener(this));
		this.deleteImage.setOnClickListener(new ZeroKeyListener(this));
	}
	
	/** 按键视图 **/
	private ImageView keyImage01, keyImage02, keyImage03, keyImage04, keyImage05, keyImage06, keyImage07, keyImage08, keyImage09, keyImage10, keyImage11, keyImage12;
}
