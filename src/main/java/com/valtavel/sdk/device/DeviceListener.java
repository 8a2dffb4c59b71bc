/*
 * Reader events dispatched by MessageHandler: plug state, setup, swipe prompt, device number,
 * errors and the finished swipe. Unlike SwiperListener, the finished swipe passes its track
 * lengths as strings.
 */
package com.valtavel.sdk.device;

/**
 * 读卡器事件接口，由{@link MessageHandler}调用
 */
public interface DeviceListener {
	/** 请刷卡 */
	void onRequestSwip();

	/** 正在初始化设备 */
	void onSearchDevice();

	/** 设备不可用 */
	void onDeviceUnUsable();

	void onError(String message);

	/** 刷卡器插入 */
	void onPluged();

	/** 刷卡器拔出 */
	void onUnPluged();

	/** 读到设备号(KSN) */
	void onDeviceNumber(String number);

	/** 刷卡完成 */
	void onSwipCardFinish(String formatID, String ksn, String encTracks, String track1Length,
			String track2Length, String track3Length, String randomNumber, String maskedPAN,
			String expiryDate, String cardHolderName, String mac);
}
