/*
 * Signs request parameters. The pairs are sorted by name, and only their values are concatenated,
 * with no names or separators. The security code is appended and the result is MD5-hashed to hex.
 * For example, pairs b=2 and a=1 with code K hash the string 12K.
 */
package com.valtavel.sdk.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

import com.calvivan.wft.crypto.Md5Util;

/**
 * 此类提供了常用的签名工具
 */
public final class SignUtils{

    /**
     * 生成待签名原串
     * @param nvps
     *            名值对列表
     * @return 生成的待签名原串
     */
	private static String buildSignString(List nvps) {
        StringBuilder buf = new StringBuilder();
        if(null != nvps){
            // Sorts the caller's list in place, so the caller sees it reordered afterwards.
            Collections.sort(nvps, new NameValueComparator());
            for(Iterator iter = nvps.iterator(); iter.hasNext();){
                NameValuePair nv = (NameValuePair) iter.next();
                buf.append(nv.getValue());
            }
        }else{
            return null;
        }
        return buf.toString();
    }
	
	/**
     * 对名值对生成的原串进行签名
     * @param      nvps
     *          名值对列表
     *@param securityCode
     *          用于签名的签名字符串
     * @return    生成的签名
     */
    public static String sign(List nvps, String securityCode){
        if(null == nvps){
            throw new NullPointerException("代签名键值对为空！( 详情见hkrt.icardpay.Utils.Sign.signNameValue() )");
        }
        // 按名称排序后生成待签名原串
        String src = buildSignString(nvps);

        src += securityCode;
        return Md5Util.md5Hex(src);
    }
    
}
