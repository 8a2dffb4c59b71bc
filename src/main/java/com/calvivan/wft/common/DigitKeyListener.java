/*
 * Appends the pressed key to the keyboard's shared amount string and then shows it in amountView.
 * Before any key is handled, the amount is checked against a two-decimal limit and two length
 * limits, and a toast explains each refusal.
 */
package com.calvivan.wft.common;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.R;

/** 数字键监听器 **/
final class DigitKeyListener implements android.view.View.OnClickListener {
	final DigitalKeyBoard board;
	DigitKeyListener(DigitalKeyBoard board) {
		this.board = board;
	}
	@Override
	public final void onClick(View v) {
		// 小数点后已有两位时不再输入
		if (board.amount.contains(".") && (board.amount.length() - board.amount.indexOf(".")) > 2) {
			// For "12.34" the dot is at index 2 and the length is 5, so 5 - 2 = 3 > 2 and the key
			// is refused; because this check runs before the switch, it blocks every key, the dot
			// included.
			Toast.makeText(board.context, "交易只能精确到分", Toast.LENGTH_SHORT).show();
			return;
		}

		// 当设置"."后 整数部分超过6位
		if (board.amount.contains(".") && (board.amount.indexOf(".") > 6)) {
			Toast.makeText(board.context, "单笔最大交易金额为5万元", Toast.LENGTH_SHORT).show();
			return;
		}

		// 当没有"."时 超过5位
		if (!board.amount.contains(".") && (board.amount.length() > 5)) {
			// Once six characters are entered without a dot, every key is refused with this toast,
			// the dot key included.
			Toast.makeText(board.context, "单笔最大交易金额为5万元", Toast.LENGTH_SHORT).show();
			return;
		}

		switch (v.getId()) {
		// An amount of "0" is replaced by the digit instead of growing, so "0" then 5 gives "5",
		// while "0." then 5 gives "0.5".
		case R.id.wft_swip_key_01:
			if ("0".equals(board.amount.trim())) {
				board.amount = "1";
			} else {
				this.appendNumber("1");
			}
			break;
		case R.id.wft_swip_key_02:
			if ("0".equals(board.amount.trim())) {
				board.amount = "2";
			} else {
				this.appendNumber("2");
			}
			break;
		case R.id.wft_swip_key_03:
			if ("0".equals(board.amount.trim())) {
				board.amount = "3";
			} else {
				this.appendNumber("3");
			}
			break;
		case R.id.wft_swip_key_04:
			if ("0".equals(board.amount.trim())) {
				board.amount = "4";
			} else {
				this.appendNumber("4");
			}
			break;
		case R.id.wft_swip_key_05:
			if ("0".equals(board.amount.trim())) {
				board.amount = "5";
			} else {
				this.appendNumber("5");
			}
			break;
		case R.id.wft_swip_key_06:
			if ("0".equals(board.amount.trim())) {
				board.amount = "6";
			} else {
				this.appendNumber("6");
			}
			break;
		case R.id.wft_swip_key_07:
			if ("0".equals(board.amount.trim())) {
				board.amount = "7";
			} else {
				this.appendNumber("7");
			}
			break;
		case R.id.wft_swip_key_08:
			if ("0".equals(board.amount.trim())) {
				board.amount = "8";
			} else {
				this.appendNumber("8");
			}
			break;
		case R.id.wft_swip_key_09:
			if ("0".equals(board.amount.trim())) {
				board.amount = "9";
			} else {
				this.appendNumber("9");
			}
			break;
		// Pressing zero on "0" leaves it unchanged, so no leading zeros build up.
		case R.id.wft_swip_key_10:
			if ("0".equals(board.amount.trim())) {
				board.amount = "0";
			} else {
				this.appendNumber("0");
			}
			break;
		case R.id.wft_swip_key_11:
			// Only one dot is allowed; a second press returns before the display is updated.
			if (board.amount.contains(".")) {
				return;
			}
			board.amount += ".";
			break;
		default:
			break;
		}
		board.amountView.setText(board.amount);
	}

	/**
	 * 追加数字
	 * 
	 * @param s
	 *            数字字符串
	 */
	private void appendNumber(String s) {
		board.amount += s;
	}
}
