/*
 * Checks the two card-number fields and the agreement box on the first repayment screen, then
 * builds a signed bank-lookup request and starts a BinQueryTask. The card number and the request
 * map are stored on the activity, not passed to the task.
 */
package com.calvivan.wft.cardrepayment;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.crypto.SignUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

final class CardNumberSubmitListener implements View.OnClickListener {

	final CardRepaymentActivity activity;

	CardNumberSubmitListener(CardRepaymentActivity cardRepaymentActivity) {
		activity = cardRepaymentActivity;
	}

	public final void onClick(View v) {
		// Spaces are removed before any check, so a number typed in groups of four is compared as
		// one unbroken string.
		String cardNumber = activity.creditNumberEdit.getText().toString().replace(" ", "");
		String cardConfirmNumber = activity.checkNumberEdit.getText().toString()
				.replace(" ", "");
		if (cardNumber.length() == 0) {
			Toast.makeText(activity, "请输入信用卡号", Toast.LENGTH_SHORT).show();
		} else if (cardNumber.length() < 14) {
			Toast.makeText(activity, "请输入正确的信用卡号", Toast.LENGTH_SHORT).show();
		} else if (cardConfirmNumber.length() == 0) {
			Toast.makeText(activity, "请输入确认信用卡号", Toast.LENGTH_SHORT).show();
		} else if (cardConfirmNumber.length() < 14) {
			Toast.makeText(activity, "请输入正确的确认信用卡号", Toast.LENGTH_SHORT).show();
		} else if (!cardNumber.equals(cardConfirmNumber)) {
			Toast.makeText(activity, "两次输入的信用卡号不一致", Toast.LENGTH_SHORT).show();
		} else if (activity.agreeCheck.isChecked()) {
			activity.cardNo = cardNumber;
			activity.params = new HashMap<String, String>();
			activity.params.put("version", "1.0");
			activity.params.put("app_key", "YOUR_APP_KEY");
			activity.params.put("service_type", "icardpay.mr.pos.card.bin.qry");
			activity.params.put("mobile",AppUtils.getMobile(activity));
			activity.params.put("card_no", activity.cardNo);
			// With these five keys the signing order is app_key, card_no, mobile, service_type,
			// version; sign is put in after signing, so it is not part of its own input.
			Object[] keys = activity.params.keySet().toArray();
			List<String> values = new ArrayList<String>();
			Arrays.sort(keys);
			// the values are signed in ascending key order
			for (Object key : keys) {
				String value = (String) activity.params.get(key);
				values.add(value);
			}
			String sign = SignUtils.sign(values);
			activity.params.put("sign", sign);

			// Together these two checks always drop the old reference and start a new task, so
			// each valid click sends a new query.
			if (activity.binQueryTask != null) {
				activity.binQueryTask = null;
			}
			if (activity.binQueryTask == null) {
				activity.binQueryTask = new BinQueryTask(activity, activity);
				activity.binQueryTask.execute();
			}
		} else {
			Toast.makeText(activity, "请先仔细阅读《微付通信用卡还款服务协议》后，同意并勾选，方可进行操作",
					Toast.LENGTH_SHORT).show();
		}

	}

}
