/*
 * Saves the repayment order off the UI thread, then, when the order is accepted, records the card
 * locally and opens the payment screen. saveOrder runs in doInBackground, and onPostExecute reads
 * the activity's orderStatus on the UI thread after clearing the activity's cardSaveAndPayTask
 * reference.
 */
package com.calvivan.wft.cardrepayment;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.card.CardRepay;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;
import com.valtavel.sdk.util.PayManager;
import com.valtavel.sdk.util.TransactionType;

final class CardSaveAndPayTask extends LoadingTask {

	final CardRepaymentThirdActivity activity;

	public CardSaveAndPayTask(CardRepaymentThirdActivity cardRepaymentThirdActivity, Context context) {
		super(context);
		activity = cardRepaymentThirdActivity;
	}

	protected final Object doInBackground(Object[] params) {
		activity.saveOrder();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.cardSaveAndPayTask = null;
		// Success here is the literal string ok, not the 0000 code the other tasks test; any other
		// orderStatus is itself shown as the toast text.
		if ("ok".equals(activity.orderStatus)) {
			activity.cardDb = new CardDbAdapter(activity);
			activity.cardDb.open();
			// The cursor is used only for its row count and is closed at once; a card number
			// already stored is not inserted again.
			Cursor saved = activity.cardDb.queryCardRepayByCardNo(activity.repaymentInfo.getCardNo());
			int count = saved.getCount();
			saved.close();
			if (count == 0) {
				CardRepay card = new CardRepay();
				card.bankCode = activity.repaymentInfo.getBankCode();
				card.cardNo = activity.repaymentInfo.getCardNo();
				card.realName = activity.repaymentInfo.getCardholderName();
				card.bankName = activity.repaymentInfo.getBankName();
				long rowId = activity.cardDb.insertCardRepay(card);
				// insertCardRepay returns -1 on failure; the method then stops with a toast, and
				// payment does not start.
				if (rowId == -1) {
					Toast.makeText(activity, "添加银行卡信息错误", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			activity.cardDb.close();
			// Payment starts only after the card check. It uses the order number and amount from
			// repaymentInfo and the app's own mobile number.
			PayManager.startPayWithTypeAndExtra(activity, CardRepayResultActivity.class, activity.reqId, activity.repaymentInfo.getTotalAmount(), activity.repaymentInfo.getProName(), AppUtils.getMobile(activity), TransactionType.CREDIT_CARD_REPAYMENT, activity.callbackCode);
		} else {
			Toast.makeText(activity, activity.orderStatus, Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
