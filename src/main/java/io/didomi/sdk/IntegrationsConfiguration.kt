/*
 * Declares the Gson-mapped models for the integrations section of the configuration: Google
 * Consent Mode settings, per-SDK enable flags and GPP settings. Each @SerializedName gives the
 * JSON field name, and defaults supply values when an instance is built in Kotlin without them.
 */
package io.didomi.sdk

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Models for mobile app integration settings
 */
data class IntegrationsConfiguration(
    @SerializedName("vendors") val vendors: Vendors = Vendors(),
    @SerializedName("gpp") val gpp: Gpp? = null
) {

    /**
     * Settings for vendors
     */
    data class Vendors(
        @SerializedName("gcm") val gcm: Gcm = Gcm()
    ) {

        /**
         * Settings for Google Consent Mode
         */
        data class Gcm(
            @SerializedName("enable") val enable: Boolean = false,

            // Indicates whether TCF advertiser consent mode is enabled
            @SerializedName("enableTCFAdvertiserConsentMode") val enableTcfAdvertiserConsentMode: Boolean = false,

            @SerializedName("defaultStatus") val defaultStatus: JsonObject? = null,

            // Settings of the third-party SDKs
            @SerializedName("thirdPartySdks") val thirdPartySdks: ThirdPartySdks = ThirdPartySdks(),

            @SerializedName("consentTypes") val consentTypes: JsonObject? = null
        ) {

            /**
             * Settings for third-party integrations
             */
            data class ThirdPartySdks(
                @SerializedName("airbridge") val airbridge: IntegrationSdkStatus = IntegrationSdkStatus(),
                @SerializedName("appsflyer") val appsFlyer: IntegrationSdkStatus = IntegrationSdkStatus(),
                @SerializedName("branch") val branch: IntegrationSdkStatus = IntegrationSdkStatus(),
                @SerializedName("firebase") val firebase: IntegrationSdkStatus = IntegrationSdkStatus()
            ) {

                /**
                 * Each third-party SDK entry holds only an enabled flag, which is false by
                 * default.
                 */
                data class IntegrationSdkStatus(
                    @SerializedName("enabled") val enabled: Boolean = false
                )
            }
        }
    }

    /**
     * The GPP settings carry a version number that defaults to 1 and the sections as a raw
     * JsonArray left unparsed here, which is null by default.
     */
    data class Gpp(
        @SerializedName("version") val version: Int = 1,
        @SerializedName("sections") val sections: JsonArray? = null
    )
}
