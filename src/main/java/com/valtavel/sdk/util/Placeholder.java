package com.valtavel.sdk.util;

/**
 * 占位符
 */
public final class Placeholder {

}
