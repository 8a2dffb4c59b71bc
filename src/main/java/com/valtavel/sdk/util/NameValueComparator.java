package com.valtavel.sdk.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * 此类是给请求参数排序的类
 */
final class NameValueComparator implements Comparator {
    // 比较方法
    @Override
    public final int compare(Object arg0, Object arg1) {
        NameValuePair tmp0 = (NameValuePair)arg0;
        NameValuePair tmp1 = (NameValuePair)arg1;
        // This is case-sensitive String order. A null name throws NullPointerException.
        return tmp0.getName().compareTo(tmp1.getName());
    }
}
