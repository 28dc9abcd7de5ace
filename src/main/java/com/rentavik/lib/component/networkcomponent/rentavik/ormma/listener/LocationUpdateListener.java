package com.rentavik.lib.component.networkcomponent.rentavik.ormma.listener;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.rentavik.lib.component.networkcomponent.rentavik.ormma.OrmmaLocationController;

/**
 * LocationUpdateListener is responsible for updating the OrmmaLocationController's
 * location object if the location changes.
 */
public final class LocationUpdateListener implements LocationListener {

	private OrmmaLocationController controller;

	private LocationManager locationManager;
	private String provider;

	/**
	 * Creates a LocationUpdateListener.
	 *
	 * @param context    context used to obtain the LocationManager
	 * @param controller controller notified about location updates
	 * @param provider   name of the location provider to listen to
	 */
	public LocationUpdateListener(Context context, OrmmaLocationController controller, String provider) {
		this.controller = controller;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.provider = provider;
	}

	/**
	 * Stops location updates.
	 */
	public final void stopUpdates() {
		// Removes every update this listener registered, whatever the provider.
		locationManager.removeUpdates(this);
	}

	/**
	 * Starts location updates.
	 */
	public final void startUpdates() {
		// A minimum time and distance of 0 ask for every update the provider delivers.
		locationManager.requestLocationUpdates(provider, 0, 0, this);
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public final void onLocationChanged(Location location) {
		controller.updateLocation(location);
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
	 */
	@Override
	public final void onProviderDisabled(String provider) {
		// A disabled provider is reported to the controller the same way as an out-of-service
		// provider.
		controller.onProviderUnavailable();
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
	 */
	@Override
	public final void onProviderEnabled(String provider) {
		// Ignore
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
	 */
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// Only OUT_OF_SERVICE is reported; a temporarily unavailable provider is ignored.
		if (status == LocationProvider.OUT_OF_SERVICE) {
			controller.onProviderUnavailable();
		}
	}
}
