/*
 * Fills ZXBSwipActivity's longitude and latitude from a one-time lookup on the thread that
 * onCreate starts: it picks the best enabled provider with fine accuracy, low power and no cost,
 * and reads only that provider's last known fix.
 */
package com.valtavel.sdk.activity;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

final class SwipLocationRunnable implements Runnable {
	final ZXBSwipActivity activity;
	
	SwipLocationRunnable(ZXBSwipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// Passing true restricts the choice to enabled providers; null means none qualifies, and
		// both fields then keep their earlier values.
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider != null) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				// String.valueOf gives plain decimal text, so a longitude of 121.47 is stored as
				// "121.47".
				activity.longitude = String.valueOf(location.getLongitude());
				activity.latitude = String.valueOf(location.getLatitude());
			}
		}
	}
}
