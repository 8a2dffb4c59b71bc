/*
 * Reads the holder name and the amount on the second repayment screen and, once they pass, builds
 * a signed order-create request and starts a CreditCreateTask. Both values are stored on the
 * activity before any check, so they hold the typed text even when a check fails. bankCode and
 * cardNo must already be set on the activity, as they go into the request unchanged.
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

final class CreditCreateClickListener implements View.OnClickListener {

	final CardRepaymentSecondActivity activity;

	CreditCreateClickListener(
			CardRepaymentSecondActivity cardRepaymentSecondActivity) {
		activity = cardRepaymentSecondActivity;
	}

	public final void onClick(View view) {
		activity.cardholderName = activity.nameEdit.getText().toString();
		activity.repaymentAmount = activity.moneyEdit.getText().toString();
		if (activity.cardholderName.length() == 0) {
			Toast.makeText(activity, "请输入还款人姓名", Toast.LENGTH_SHORT).show();
		} else if (!AppUtils.checkAmount(activity, activity.repaymentAmount)) {
		} else {
			activity.params = new HashMap<String, String>();
			activity.params.put("version", "1.0");
			activity.params.put("app_key", "YOUR_APP_KEY");
			activity.params.put("service_type", "icardpay.mr.pos.credit.create");
			activity.params.put("mobile",AppUtils.getMobile(activity));
			activity.params.put("terminal_id", AppUtils.getTerminalId(activity));
			activity.params.put("bank_code", activity.bankCode);
			activity.params.put("card_no", activity.cardNo);
			activity.params.put("real_name", activity.cardholderName);
			activity.params.put("repayment_amount", activity.repaymentAmount);
			// The nine keys sort as app_key, bank_code, card_no, mobile, real_name,
			// repayment_amount, service_type, terminal_id, version, which is the order their
			// values are signed in; sign is added afterwards.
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

			// The old reference is always dropped and a new task started, so every click that
			// passes the checks sends a request.
			if (activity.creditCreateTask != null) {
				activity.creditCreateTask = null;
			}
			if (activity.creditCreateTask == null) {
				activity.creditCreateTask = new CreditCreateTask(activity, activity);
				activity.creditCreateTask.execute();
			}
		}
	}

}
