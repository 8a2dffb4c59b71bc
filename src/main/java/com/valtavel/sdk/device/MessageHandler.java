/*
 * Turns the numeric codes posted by ReaderListener and PollTask into DeviceListener callbacks on
 * this Handler's thread. A swipe arrives as key:value lines that are split into a map and passed
 * on as eleven strings. The KSN, plug and unplug events, prompts and errors each map to a single
 * call, with errors given fixed messages. Nothing is called when the listener is null, and codes
 * not listed here, such as those sent for cancel and idle, are dropped.
 */
package com.valtavel.sdk.device;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息处理类 负责接收读卡器引起的各种事件和数据，转发到对应的接口
 *
 */
public final class MessageHandler extends Handler {
	private DeviceListener listener;

	public MessageHandler(DeviceListener listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 57346:
			if (listener != null) {
				try {
					String text = msg.obj.toString();
					Map<String, String> swipeData = new HashMap<String, String>();
					if (text != null) {
						// Everything after the first ":" on each line is the value, "" if nothing
						// follows it. A line with no ":" throws, and the catch below then drops
						// the whole swipe. A missing key does the same.
						String[] lines = text.split("\n");
						for (int i = 0; i < lines.length; i++) {
							String[] pair = lines[i].split(":", 2);
							swipeData.put(pair[0], pair[1]);
						}
					}
					// Values keep any spaces written after the colon. ReaderListener writes
					// "cardHolderName: ", so a holder name ABC arrives as " ABC", and a null
					// formatID arrives as " ".
					listener.onSwipCardFinish(swipeData.get("formatID").toString(),
							swipeData.get("ksn").toString(),
							swipeData.get("encTracks").toString(),
							swipeData.get("track1Length").toString(),
							swipeData.get("track2Length").toString(),
							swipeData.get("track3Length").toString(),
							swipeData.get("randomNumber").toString(),
							swipeData.get("maskedPAN").toString(),
							swipeData.get("expiryDate").toString(),
							swipeData.get("cardHolderName").toString(),
							swipeData.get("mac").toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 61441:
			if (listener != null) {
				// Carries the KSN string posted by PollTask.
				listener.onDeviceNumber(msg.obj.toString());
			}
			break;
		case 57353:
			if (listener != null) {
				listener.onDeviceUnUsable();
			}
			break;
		case 57349:
			if (listener != null) {
				listener.onPluged();
			}
			break;
		case 57350:
			if (listener != null) {
				listener.onUnPluged();
			}
			break;
		case 57347:
			if (listener != null) {
				// The listener gets a fixed text; the reason text that ReaderListener put in
				// msg.obj is not used.
				System.out.println("ONDECODEERROR");
				listener.onError("失败，请重新插入");
			}
			break;
		case 57351:
			if (listener != null) {
				listener.onError("失败，请重新插入");
			}
			// Printed even without a listener; the listener only gets a fixed failure text, not
			// this reader message.
			System.out.println(msg.obj.toString());
			break;
		case 57355:
			if (listener != null) {
				listener.onRequestSwip();
			}
			break;
		case 57356:
			if (listener != null) {
				listener.onSearchDevice();
			}
			break;
		case 57354:
			if (listener != null) {
				listener.onError("超时，请重新插入");
			}
			break;
		case 57352:
			if (listener != null) {
				listener.onError("失败，请重新插入");
			}
			break;
		default:
			break;

		}
	}
}
