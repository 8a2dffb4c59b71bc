/*
 * Commit handler for PhoneRechargeTempActivity. It extracts the number from the input text and
 * rejects an empty or invalid number with a toast. Otherwise it stores a signed product-query
 * request in activity.requestParams and starts a new MobileVerifyTask, which reads those
 * parameters in the background.
 */
package com.calvivan.wft.phonerecharge;

import android.view.View;
import android.widget.Toast;

import com.calvivan.wft.common.AppUtils;
import com.calvivan.wft.crypto.SignUtils;
import com.valtavel.sdk.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

final class TempClickListener implements View.OnClickListener {

	final PhoneRechargeTempActivity activity;

	TempClickListener(PhoneRechargeTempActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String phoneNumber = activity.phoneEdit.getText().toString();
		if (phoneNumber != null) {
			// Extraction is needed because the field may hold "number (name)" text written after a
			// contact pick.
			phoneNumber = AppUtils.extractPhoneNumber(phoneNumber);
			if (phoneNumber.length() == 0) {
				Toast.makeText(activity.getApplication(), "请输入手机号",
						Toast.LENGTH_SHORT).show();
			} else {
				if (!Utils.isValidPhone(phoneNumber)) {
					Toast.makeText(activity.getApplication(), "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				} else {

					activity.requestParams = new HashMap();
					activity.requestParams.put("version", "1.0");
					activity.requestParams.put("app_key", "YOUR_APP_KEY");
					activity.requestParams.put("service_type",
							"icardpay.mr.pos.mobile.charge.product.qry");
					activity.requestParams.put("mobile", AppUtils
							.getMobile(activity));
					activity.requestParams
							.put("buyer_mobile", phoneNumber);

					// The signature is computed over the values ordered by sorted key: app_key,
					// buyer_mobile, mobile, service_type, version. It is stored under sign only
					// afterwards, so sign never feeds into itself; PhoneValueSelectActivity uses
					// the same scheme.
					Object[] mapKey = activity.requestParams.keySet().toArray();
					List sortedValues = new ArrayList();
					Arrays.sort(mapKey);
					for (Object k : mapKey) {
						String value = (String) activity.requestParams.get(k);
						sortedValues.add(value);
					}
					String signMessage = SignUtils.sign(sortedValues);

					activity.requestParams.put("sign", signMessage);

					// 请求时

					if (activity.queryTask != null) {
						activity.queryTask = null;
					}
					if (activity.queryTask == null) {
						activity.queryTask = new MobileVerifyTask(activity,
								activity);
						activity.queryTask.execute();
					}

				}
			}
		}
	}
}
