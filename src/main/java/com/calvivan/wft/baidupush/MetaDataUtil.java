/*
 * Reads one string meta-data value declared for the app's own package. It returns null when the
 * context or key is null, when the package lookup fails, when there is no meta-data, or when the
 * key is absent.
 */
package com.calvivan.wft.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class MetaDataUtil {

	/**
	 * 获取AndroidManifest.xml里的meta-data
	 * 
	 * @param context
	 *            上下文
	 * @param metaKey
	 *            meta-data的名称
	 * @return 对应的值，取不到时为null
	 */
	public static String getMetaData(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		String metaValue = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null) {
				bundle = ai.metaData;
			}
			if (bundle != null) {
				// Bundle.getString gives null for a missing key, and also for a value of another
				// type, such as an integer meta-data entry.
				metaValue = bundle.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return metaValue;
	}
}
