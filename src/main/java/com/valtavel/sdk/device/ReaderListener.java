/*
 * Receives CardSwiper callbacks and forwards each as a numeric code, with an optional payload, to
 * the Handler given by CardReaderManager. Swipe data is flattened into newline-separated key:value
 * text that MessageHandler splits apart again, so the keys written here must match those it reads.
 * Removal also interrupts and clears the owner's poll and retry threads. Decode failures stop the
 * swipe and pick a text from the failure reason and the owner's listening flag.
 */
package com.valtavel.sdk.device;

import android.os.Handler;
import android.util.Log;

import com.lorrerex.DecodeResult;
import com.lorrerex.SwiperListener;

/**
 * 读卡器监听
 * 
 */
final class ReaderListener implements SwiperListener {
	private Handler handler;
	final CardReaderManager owner;

	public ReaderListener(CardReaderManager owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public final void onInserted() {
		Log.e("AISHUA", "设备插入");
		handler.sendEmptyMessage(57349);
	}

	@Override
	public final void onDecodeFailed(DecodeResult reason) {
		// Every failure except a plain swipe failure stops the swipe on the owner's current
		// reader.
		if (reason != DecodeResult.DECODE_SWIPE_FAIL)
			owner.reader.stopSwipe();
		String error = "";
		// Reasons not tested below leave error as an empty string.
		if (reason == DecodeResult.DECODE_SWIPE_FAIL)
			error = "刷卡失败";
		if (reason == DecodeResult.DECODE_CRC_ERROR)
			error = this.owner.listening ? "未知错误" : "校验和错误";
		if (reason == DecodeResult.DECODE_UNKNOWN_ERROR)
			error = "未知错误";
		if (reason == DecodeResult.DECODE_COMM_ERROR)
			error = "通讯错误";
		MessageUtil.sendToHandler(handler, 57347, error);
	}

	@Override
	public final void onMessage(String message) {
		MessageUtil.sendToHandler(handler, 57351, message);
	}

	@Override
	public final void onSwipeData(String formatID, String ksn,
			String encTracks, int track1Length, int track2Length,
			int track3Length, String randomNumber, String maskedPAN,
			String expiryDate, String cardHolderName, String mac) {
		// MessageHandler reads the keys by name, so their order here does not matter. Track
		// lengths are always numbers, while a null string becomes a single space after the colon.
		StringBuffer lines = new StringBuffer();
		if (formatID != null) {
			lines.append("formatID:" + formatID + "\n");
		} else {
			lines.append("formatID: " + "\n");
		}
		if (ksn != null) {
			lines.append("ksn:" + ksn + "\n");
		} else {
			lines.append("ksn: " + "\n");
		}
		lines.append("track1Length:" + track1Length + "\n");
		lines.append("track2Length:" + track2Length + "\n");
		lines.append("track3Length:" + track3Length + "\n");
		if (encTracks != null) {
			lines.append("encTracks:" + encTracks + "\n");
		} else {
			lines.append("encTracks: " + "\n");
		}
		if (randomNumber != null) {
			lines.append("randomNumber:" + randomNumber + "\n");
		} else {
			lines.append("randomNumber: " + "\n");
		}
		if (maskedPAN != null) {
			lines.append("maskedPAN:" + maskedPAN + "\n");
		} else {
			lines.append("maskedPAN: " + "\n");
		}
		if (expiryDate != null) {
			lines.append("expiryDate:" + expiryDate + "\n");
		} else {
			lines.append("expiryDate: " + "\n");
		}
		if (cardHolderName != null) {
			// The holder name and mac lines add a space after the colon, so their values keep a
			// leading space. The mac line is last and has no trailing newline.
			lines.append("cardHolderName: " + cardHolderName + "\n");
		} else {
			lines.append("cardHolderName: " + " \n");
		}
		if (mac != null) {
			lines.append("mac: " + mac);
		} else {
			lines.append("mac: " + " ");
		}
		MessageUtil.sendToHandler(handler, 57346, lines.toString());
	}

	@Override
	public final void onRemoved() {
		Log.e("AISHUA", "设备拔出");
		// Both worker threads are interrupted and cleared, so a later startPolling or
		// startReconnect builds fresh ones.
		if (this.owner.pollThread != null && this.owner.pollThread.isAlive()) {
			this.owner.pollThread.interrupt();
			this.owner.pollThread = null;
		}
		if (this.owner.retryThread != null && this.owner.retryThread.isAlive()) {
			this.owner.retryThread.interrupt();
			this.owner.retryThread = null;
		}
		handler.sendEmptyMessage(57350);
	}

	@Override
	public final void onFinished() {
		handler.sendEmptyMessage(57356);
	}

	@Override
	public final void onPrepared() {
		handler.sendEmptyMessage(57355);
	}

	@Override
	public final void onCancelled() {
		// MessageHandler has no case for the cancel and idle codes, so these messages are dropped
		// there.
		handler.sendEmptyMessage(57345);
	}

	@Override
	public final void onIdle() {
		handler.sendEmptyMessage(57348);
	}

	@Override
	public final void onFailed() {
		handler.sendEmptyMessage(57352);
	}

	@Override
	public final void onTimeout() {
		handler.sendEmptyMessage(57354);
	}

}
