/*
 * Calls the activity's saveOrder in doInBackground and then acts on the orderStatus it leaves. On
 * "ok" it records the payee card in the local card database if no row with that card number exists
 * yet. It then calls PayManager.startPayWithType with Card2CardResultActivity.class, the order's
 * request id and total amount, a fixed description, the mobile number from AppUtils, and the
 * CARD_CARD_TRANFER type. Any other status is shown in a toast followed by fixed text.
 */
package com.calvivan.wft.card2card;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.calvivan.wft.card.Card2Card;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.common.LoadingTask;
import com.valtavel.sdk.util.PayManager;
import com.valtavel.sdk.util.TransactionType;

final class Card2CardThirdSubmitTask extends LoadingTask {
	
	final Card2CardThirdActivity activity;
	
	public Card2CardThirdSubmitTask(Card2CardThirdActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		activity.saveOrder();
		return super.doInBackground(params);
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Clears the activity's reference to this finished task before the result is handled.
		activity.submitTask = null;
		if("ok".equals(activity.orderStatus)){				
			//下单成功，跳到支付页面
			//保存数据库					
			activity.cardDb = new CardDbAdapter(activity);
			activity.cardDb.open();				
			// Looking the card up by its number first keeps one saved row per card number.
			Cursor saved = activity.cardDb.queryCard2CardByConfirmCardNo(activity.orderVo.getCardNo());
			// Only the count is needed, so the cursor is closed right after reading it.
			int count = saved.getCount();
			saved.close();
			// A count of zero means a new card. Its bank code, bank name, payee name and card
			// number are copied from orderVo into a new Card2Card.
			if(count==0){
				Card2Card card2card = new Card2Card();
				card2card.bankCode = activity.orderVo.getBankCode();
				card2card.bankName = activity.orderVo.getBankName();
				card2card.cardName = activity.orderVo.getCardName();
				card2card.confirmCardNo = activity.orderVo.getCardNo();
				// A -1 result from insertCard2Card shows a toast and returns before payment
				// starts.
				if(activity.cardDb.insertCard2Card(card2card)==-1L){
					Toast.makeText(activity, "\u6DFB\u52A0\u94F6\u884C\u5361\u4FE1\u606F\u9519\u8BEF",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
			activity.cardDb.close();
			PayManager.startPayWithType(activity, Card2CardResultActivity.class, activity.orderVo.getReqId(),
					activity.orderVo.getTotalAmount(), "\u5361\u5361\u8f6c\u8d26",
					AppUtils.getMobile(activity), TransactionType.CARD_CARD_TRANFER);
		}else{
			Toast.makeText(activity, activity.orderStatus+"\u8bf7\u8fd4\u56de\u4e0a\u4e00\u6b65\uff0c\u786e\u8ba4\u8f6c\u8d26\u91d1\u989d\u540e\uff0c\u91cd\u65b0\u4e0b\u5355",
					Toast.LENGTH_SHORT).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
