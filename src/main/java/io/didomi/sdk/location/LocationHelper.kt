/*
 * Turns the device's last known network-provider location into a postal Address using Geocoder.
 * getLastKnownAddress runs three checks in order: location permission, then a last known location,
 * then a reverse-geocoded address. It returns null at the first step that fails and logs why.
 * CountryHelper reads the country code from the result.
 */
package io.didomi.sdk.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import io.didomi.sdk.Log

class LocationHelper(private val context: Context) {

    /**
     * Returns true only when both coarse and fine location are denied, so granting either one lets
     * the lookup go ahead.
     */
    private fun lacksLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * The suppression depends on callers checking lacksLocationPermission first, as
     * getLastKnownAddress does. Only the network provider is asked, so a fix held only by another
     * provider is not seen.
     */
    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(): Location? {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    fun createGeocoder(): Geocoder = Geocoder(context)

    /**
     * Asks for at most one result. A null or empty list gives null, and any exception from the
     * geocoder, such as an IOException when the service is unavailable, is logged and also gives
     * null.
     */
    fun getAddressFromLocation(location: Location) = try {
        createGeocoder().getFromLocation(location.latitude, location.longitude, 1).orEmpty().let {
            if (it.size > 0) {
                it.first()
            } else {
                null
            }
        }
    } catch (e: Exception) {
        Log.i("Unable to get the user country code from the device", e)
        null
    }

    fun getLastKnownAddress(): Address? {
        if (lacksLocationPermission()) {
            // No permission to access location, we don't have any matching country at this point.
            Log.i("Location permissions are not granted: Manifest.permission.ACCESS_COARSE_LOCATION or Manifest.permission.ACCESS_FINE_LOCATION")
            return null
        }

        val lastLocation = getLastKnownLocation()

        if (lastLocation == null) {
            // we don't have any matching country at this point.
            Log.i("Unable to get the user last location")
            return null
        }
        return getAddressFromLocation(lastLocation)
    }
}
