/*
 * Receives Baidu push broadcasts and turns each one into an activity launch. A MESSAGE action
 * forwards the message text to HomeFragmentActivity. A RECEIVE action forwards a method call's
 * name, error code and content to the same activity. A notification CLICK opens NoteActivity with
 * the notification's title and content, and any other action is only logged.
 */
package com.calvivan.wft.baidupush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calvivan.wft.home.fragmentactivity.HomeFragmentActivity;

public class PushMessageReceiver extends BroadcastReceiver {

	public static final String TAG = PushMessageReceiver.class
			.getSimpleName();

	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, ">>> Receive intent: \r\n" + intent);

		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")){
			String message = intent.getExtras().getString("message_string");
			
			Log.i(TAG, "onMessage: " + message);
			
	        Log.d(TAG,"EXTRA_EXTRA = "+intent.getStringExtra("extra_extra_custom_content"));
	        
			
			Intent messageIntent = new Intent(
					"com.baiud.pushdemo.action.MESSAGE");
			messageIntent.putExtra("message", message);
			messageIntent.setClass(context,
					HomeFragmentActivity.class);
			
			// A receiver's context is not an activity, so starting an activity from it requires
			// FLAG_ACTIVITY_NEW_TASK; the other two launches set the same flag.
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(messageIntent);
			
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {

		    // 处理方法调用的返回数据
		    // 获取方法
			String method = intent
					.getStringExtra("method");
	        // 错误码
			int errorCode = intent.getIntExtra("error_msg", 0);
	        // 返回内容
			byte[] responseBody = intent
					.getByteArrayExtra("content");
			
			// Missing content gives an empty string; otherwise the bytes are decoded with the
			// platform default charset.
			String content = "";
			if (responseBody != null) {
				content = new String(responseBody);
			}
	    	Log.d(TAG, "onMessage: method : " + method);
		    Log.d(TAG, "onMessage: result : " + errorCode);
		    Log.d(TAG, "onMessage: content : " + content);
			
		    Intent responseIntent = new Intent("bccsclient.action.RESPONSE");
		    responseIntent.putExtra("method", method);
		    responseIntent.putExtra("errcode", errorCode);
		    responseIntent.putExtra("content", content);
		    responseIntent.setClass(context,
		    		HomeFragmentActivity.class);
		    responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.startActivity(responseIntent);
		    
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			// 通知被点击
				Log.d(TAG, "intent=" + intent.toUri(0));
				Log.d(TAG,"EXTRA_EXTRA = "+intent.getStringExtra("extra_extra_custom_content"));
				
				// NoteActivity reads exactly these two extra keys, so the names here must match
				// its getStringExtra calls.
				Intent noteIntent = new Intent();
				noteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				noteIntent.setClass(context, NoteActivity.class);
				noteIntent.putExtra("notification_title", intent.getStringExtra("notification_title"));
				noteIntent.putExtra("notification_content", intent.getStringExtra("notification_content"));
				context.startActivity(noteIntent);
	
		}

	}

}
