/*
 * Sets numberView's text to each message's obj, whatever the what code; the no-argument Handler
 * delivers on the looper of the thread that creates it, the activity's UI thread.
 */
package com.valtavel.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class SwipHandler extends Handler {
	final ZXBSwipActivity activity;
	
	SwipHandler(ZXBSwipActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		// obj must be a String or this cast throws; every sender in SwipDecodeListener passes one.
		this.activity.numberView.setText((String) message.obj);
		
		// 只记录消息码，卡数据不写入日志
		Log.e("AISHUA", String.valueOf(message.what));
	}
}
