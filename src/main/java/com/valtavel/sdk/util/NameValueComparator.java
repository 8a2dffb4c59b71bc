/*
 * Orders NameValuePair objects by name with case-sensitive String.compareTo so SignUtils can sort
 * parameters; other types fail the cast.
 */
package com.valtavel.sdk.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * 此类是给请求参数排序的类
 */
final class NameValueComparator implements Comparator {
    // 比较方法
    @Override
    public final int compare(Object first, Object second) {
        NameValuePair left = (NameValuePair)first;
        NameValuePair right = (NameValuePair)second;
        return left.getName().compareTo(right.getName());
    }
}
