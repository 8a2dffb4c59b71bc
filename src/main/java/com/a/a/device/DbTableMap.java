/*
 * Keeps two static maps: tableClasses, filled once at class load, pairs two table names with
 * class-name strings; classCache starts empty.
 */
package com.a.a.device;

import java.util.HashMap;
import java.util.Map;

public final class DbTableMap {
	public static Map tableClasses = new HashMap(1);
	public static Map classCache = new HashMap(1);
	
    static {
    	 tableClasses.put("TB_PHONE_PARAMETER", "com.itron.android.db.DBParameter");
    	 tableClasses.put("TB_AISHUAVERSION", "com.itron.android.db.AISHUAVersion");
    }
}
