package com.a.a.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 手机音频参数表: DeviceParams rows of TB_PHONE_PARAMETER by phone model. No phone is listed,
 * so every query answers an empty list and CardSwiper uses its standard parameters.
 */
public final class ParameterDatabase {
	private static ParameterDatabase instance;
	private List phoneParameters = new ArrayList();

	public static synchronized ParameterDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new ParameterDatabase();
		}
		return instance;
	}

	/**
	 * conditions: "modelnumber=" to the phone model.
	 */
	public List query(String table, Map conditions) {
		List result = new ArrayList();
		if (table.equals("TB_PHONE_PARAMETER")) {
			for (Iterator it = phoneParameters.iterator(); it.hasNext();) {
				DeviceParams row = (DeviceParams) it.next();
				if (row.modelNumber.equals(conditions.get("modelnumber="))) {
					result.add(row);
				}
			}
		}
		return result;
	}
}
