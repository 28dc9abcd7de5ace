/*
 * Works out the user's two-letter country code once, when the object is constructed. If the
 * regulation is NONE, no lookup is made. Otherwise it first reverse-geocodes the device's last
 * known address through LocationHelper. Only when that gives no code does it send a GET to the
 * locations/current endpoint, and the listener may then set the code. countryCode is shared
 * between init and that listener, and isCountryInList checks it against the master configuration's
 * GDPR country list.
 */
package io.didomi.sdk.location

import io.didomi.sdk.ConfigurationRepository
import io.didomi.sdk.ConnectivityHelper
import io.didomi.sdk.HttpResponseJsonListener
import io.didomi.sdk.JsonHttpClient
import io.didomi.sdk.Log
import io.didomi.sdk.Regulation
import io.didomi.sdk.config.SDKConfigurationTCFV2
import org.json.JSONException
import org.json.JSONObject

internal class CountryHelper(
    private val configurationRepository: ConfigurationRepository,
    private val connectivityHelper: ConnectivityHelper,
    private val httpRequestHelper: JsonHttpClient,
    private val locationHelper: LocationHelper
) {
    /**
     * Written only by init and by the API listener; it stays null when neither the device nor the
     * API supplies a usable code.
     */
    var countryCode: String? = null
        private set

    /**
     * API callback
     */
    private val apiCallback = object : HttpResponseJsonListener {
        override fun onResult(vararg responses: JSONObject) {
            // An empty response, or a missing or JSON-null field, returns early and keeps the
            // current value instead of clearing it.
            val jsonObject = responses.firstOrNull() ?: return
            if (!jsonObject.has("country_code") || jsonObject.isNull("country_code")) {
                return
            }
            try {
                jsonObject.getString("country_code").let { countryCode ->
                    if (countryCode.length == 2) {
                        this@CountryHelper.countryCode = countryCode
                    }
                }
            } catch (e: JSONException) {
                Log.e("Unable to get the country code from API response", e)
                this@CountryHelper.countryCode = null
            }
        }

        override fun onError(response: JSONObject?) {
            // Any failed request clears the code to null.
            this@CountryHelper.countryCode = null
        }
    }

    init {
        // When the configuration asks no consent anywhere (regulation none), no country is looked up and the code will be null
        if (configurationRepository.regulation == Regulation.NONE) {
            countryCode = null
        } else {
            countryCode = lookupCountryFromLocation()
            // The network request is only a fallback for when the device location gives no
            // country.
            if (countryCode == null) {
                requestCountryCode()
            }
        }
    }

    private fun requestCountryCode() {
        // Without a network, the code stays null; this class makes no later retry.
        if (!connectivityHelper.isNetworkAvailable()) {
            // No connection to API, the country is not known
            Log.i("No connection to API server.")
            return
        }
        // Make the API call
        httpRequestHelper.get(System.getProperty("didomi.api.url", "https://api.example/") + "locations/current", apiCallback, 30_000, 0)
    }

    private fun lookupCountryFromLocation(): String? {
        val address = locationHelper.getLastKnownAddress()
        return address?.countryCode
    }

    /**
     * Get whether the user country is one of the countries in the
     * configuration.
     */
    val isCountryInList: Boolean
        get() = (configurationRepository.masterConfig as SDKConfigurationTCFV2).gdprCountryCodes.contains(countryCode)
}
