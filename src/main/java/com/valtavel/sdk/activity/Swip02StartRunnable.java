/*
 * Runnable that calls the static ZXBSwipActivity02.updateLocation with its activity, so that call
 * can be handed to a thread or handler.
 */
package com.valtavel.sdk.activity;

final class Swip02StartRunnable implements Runnable {
	final ZXBSwipActivity02 activity;
	
	Swip02StartRunnable(ZXBSwipActivity02 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ZXBSwipActivity02.updateLocation(activity);
	}
}
