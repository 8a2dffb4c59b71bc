/*
 * Relays every CardSwiper callback to ZXBSwipActivity's handler as a Message whose obj is a
 * String, so SwipHandler puts it into numberView on the handler's thread. Most events post what 1
 * with an empty string, which clears that text; onInserted posts 5, onMessage and onIdle post 10,
 * and onSwipeData posts 2 with a formatted card summary. Two callbacks also change the activity's
 * flags: onDecodeFailed clears isDecoding and onFinished clears isSwiping.
 */
package com.valtavel.sdk.activity;

import android.os.Message;

import com.lorrerex.DecodeResult;
import com.lorrerex.SwiperListener;

/**
 * 解码监听器
 */
final class SwipDecodeListener implements SwiperListener {
	final ZXBSwipActivity activity;
	
	SwipDecodeListener(ZXBSwipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPrepared() {
	    activity.handler.sendMessage(activity.handler.obtainMessage(1, ""));
	}
	
	@Override
	public final void onDecodeFailed(DecodeResult result) {
		// Stops the reader for every failure except DECODE_SWIPE_FAIL; each check below tests a
		// distinct result, so at most one message is posted, and a result that none of them match
		// posts nothing.
		if (result != DecodeResult.DECODE_SWIPE_FAIL) {
			activity.swipeReader.stopSwipe();
		}
		activity.isDecoding = false;
		if (result == DecodeResult.DECODE_SWIPE_FAIL) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, ""));
		}
		        // With crcRetry set, a CRC error posts nothing: the reader is stopped and
		        // isDecoding cleared, but numberView keeps its current text.
		        if (result == DecodeResult.DECODE_CRC_ERROR && !activity.crcRetry) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, ""));
		        }
		
		if (result == DecodeResult.DECODE_UNKNOWN_ERROR) {
			activity.handler.sendMessage(activity.handler.obtainMessage(1, ""));
		}
		
		if (result == DecodeResult.DECODE_COMM_ERROR) {
			activity.handler.sendMessage(activity.handler.obtainMessage(1, ""));
		}
	}
	
	@Override
	public final void onMessage(String status) {
	    Message msg = activity.handler.obtainMessage(10,
	            status);
	    activity.handler.sendMessage(msg);
	}
	
	@Override
	public final void onSwipeData(String formatID, String ksn,
                                  String encTracks, int track1Length, int track2Length,
                                  int track3Length, String randomNumber,
                                  String maskedPAN, String expiryDate,
                                  String cardHolderName, String mac) {

            // Lines are joined with newlines; ksn and the three track lengths carry no label, and
            // mac is not included.
            StringBuffer sb = new StringBuffer();
		    sb.append("formatID:" + formatID + "\n");
		    sb.append("" + ksn + "\n");
		    sb.append("" + track1Length + "\n");
		    sb.append("" + track2Length + "\n");
		    sb.append("" + track3Length + "\n");
		    sb.append("encTracks:" + encTracks + "\n");
		    sb.append("randomNumber: " + randomNumber + "\n");
		    sb.append("maskedPAN :" + maskedPAN + "\n");
		    sb.append("expiryDate:" + expiryDate + "\n");
		    sb.append("cardHolderName : " + cardHolderName);
			Message msg = activity.handler.obtainMessage(2, sb.toString());
			activity.handler.sendMessage(msg);
	}
	
	@Override
	public final void onFinished() {
	    activity.handler.sendMessage(activity.handler.obtainMessage(
	            1, ""));
	    // The flag is cleared after the post, and the handler runs the message later, so by the
	    // time the text is cleared isSwiping may already be false.
	    activity.isSwiping = false;
	}

	@Override
	public final void onCancelled() {
	    activity.handler.sendMessage(activity.handler.obtainMessage(
	            1, ""));
	}

	@Override
	public final void onInserted() {
	    activity.handler.sendMessage(activity.handler.obtainMessage(
	            5, ""));
	}

	@Override
	public final void onTimeout() {
	    activity.handler.sendMessage(activity.handler.obtainMessage(
	            1, ""));
	}

	@Override
	public final void onFailed() {
		activity.handler.sendMessage(activity.handler.obtainMessage(
                1, ""));
	}

	@Override
	public final void onIdle() {
		activity.handler.sendMessage(activity.handler.obtainMessage(10, ""));
	}

	@Override
	public final void onRemoved() {
		activity.handler.sendMessage(activity.handler.obtainMessage(1, ""));
	}
}
