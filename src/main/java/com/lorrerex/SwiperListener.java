/*
 * Callbacks a card reader raises over its life: insertion and removal, prompts, idle, decoded
 * swipe data, and failure, timeout or cancellation.
 */
package com.lorrerex;

/**
 * 刷卡监听器: CardSwiper's events.
 */
public interface SwiperListener {
	/** 刷卡器插入 */
	void onInserted();

	void onDecodeFailed(DecodeResult reason);

	void onMessage(String message);

	/**
	 * Here the MAC arrives as a String, while SwipeResult keeps it as bytes.
	 */
	void onSwipeData(String formatID, String ksn, String encTracks, int track1Length, int track2Length,
			int track3Length, String randomNumber, String maskedPAN, String expiryDate, String cardHolderName,
			String mac);

	/** 刷卡器拔出 */
	void onRemoved();

	/** 卡已刷过 */
	void onFinished();

	/** 请刷卡 */
	void onPrepared();

	void onCancelled();

	/** 等待设备、解码中 */
	void onIdle();

	/** 刷卡未完成就结束 */
	void onFailed();

	void onTimeout();
}
