/*
 * Reads string settings from the host app's manifest meta-data and caches each one in a static
 * field, so later calls skip the PackageManager lookup. Every getter follows the same path: it
 * returns the cached value if usable, otherwise it fetches the application info with
 * GET_META_DATA, reads one key and stores its toString(). A missing package, bundle or key is
 * caught and logged, and the field keeps its old value. The first three values count as cached
 * once non-null, but the merchant and URL values only once non-empty, so a failed read is retried
 * on the next call.
 */
package com.valtavel.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 此类用于取出在AndroidManifest文件中配置的应用元数据
 */
public final class AppMetaData{
	/**
	 * These stay null until a lookup succeeds, so the null check lets a failed read be retried on
	 * the next call.
	 */
	private static String appKey, version, secretKey;
	/**
	 * These start empty rather than null, so the getters' non-empty test controls caching;
	 * getMerchantId also appends its padded digits to this starting value.
	 */
	private static String merchantId = "";
	private static String merchantName = "";
	private static String returnUrl;
	private static String callbackUrl;

	public static String getAppKey(Context context){
		if (appKey != null)
			return appKey;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data entry (or bundle) yields null, and the NullPointerException that
			// follows is caught like NameNotFoundException, so the key stays null.
			Object value = ai.metaData.get("zxb_app_key");
			appKey = value.toString();
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
		}
		return appKey;
	}

	/**
	 * Uses the same lookup and failure handling as getAppKey, for the zxb_version key.
	 */
	public static String getVersion(Context context){
		if (version != null)
			return version;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("zxb_version");
			version = value.toString();
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getSecretKey(Context context){
		if (secretKey != null)
			return secretKey;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("zxb_screat_key");
			secretKey = value.toString();
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
		}
		return secretKey;
	}

	public static String getMerchantId(Context context){
		// Empty means not yet loaded, so a manifest without zxb_merid causes a fresh lookup on
		// every call.
		if(merchantId != null && !merchantId.equalsIgnoreCase(""))
			return merchantId;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("zxb_merid");
			String id = value.toString();
			// 左侧补0至14位
			if(id.length() < 14){
				for(int i=0; i<14-id.length(); i++){
					merchantId += "0";
				}
			}
			merchantId += id;
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
		}
		return merchantId;
	}

	public static String getMerchantName(Context context){
		if(merchantName != null && !merchantName.equalsIgnoreCase(""))
			return merchantName;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("zxb_mer_name");
			merchantName = value.toString();
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
		}
		return merchantName;
	}

	public static String getReturnUrl(Context context){
		if(returnUrl != null && !returnUrl.equalsIgnoreCase(""))
			return returnUrl;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("zxb_ret_url");
			returnUrl = value.toString();
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
		}
		return returnUrl;
	}

	public static String getCallbackUrl(Context context){
		if(callbackUrl != null && !callbackUrl.equalsIgnoreCase(""))
			return callbackUrl;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("zxb_callback_url");
			callbackUrl = value.toString();
		} catch (NameNotFoundException | NullPointerException e) {
			e.printStackTrace();
		}
		return callbackUrl;
	}
}
