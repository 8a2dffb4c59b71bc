/*
 * Turns the message posted by HttpTask into an alert on the stored context, or into a callback
 * call that carries the stored request id.
 */
package com.valtavel.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valtavel.sdk.callback.ResultCallback;

/**
 * 结果处理器
 */
@SuppressWarnings("unused")
public final class ResultHandler extends Handler {

	// 上下文信息
	private Context context;

	// 结果回调
	private ResultCallback callback;

	// 请求ID
	private int requestId;

	public ResultHandler(Context context, ResultCallback callback, int requestId) {
		this.context = context;
		this.callback = callback;
		this.requestId = requestId;
	}

	// 处理http结果
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 61440: {
			if (msg.obj != null) {
				if (msg.obj.toString().startsWith("ConnectTimeoutException")) {
					Utils.showAlert(context, "网络连接超时");
				} else if (msg.obj.toString().startsWith("IOException")) {
					// Shows the part between the first and second colons, so
					// "IOException:java.net.UnknownHostException: host" shows
					// "java.net.UnknownHostException".
					Utils.showAlert(context,
							"IO异常：" + msg.obj.toString().split(":")[1]);
				} else {
					// With a null callback, a successful result is dropped without notice.
					if (callback != null) {
						callback.onResult(msg.obj.toString(), requestId);
					}
				}
			} else {
				Utils.showAlert(context, "获取数据失败！");
			}
			break;
		}
		default:
			break;
		}
	}

}
