package com.valtavel.sdk.callback;

/**
 * 结果回调接口
 */
public interface ResultCallback {
	/**
	 * 获取结果
	 * @param result 结果
	 * @param requestId 请求ID
	 */
	void onResult(String result, int requestId);
	
}
