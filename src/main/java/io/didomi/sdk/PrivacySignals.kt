package io.didomi.sdk

import com.google.gson.annotations.SerializedName

/**
 * Google consent mode signals, as computed by js/privacy-signals.js (true = granted). A signal
 * not given is denied.
 */
data class PrivacySignals(
    @SerializedName("analytics") val analyticsStorage: Boolean = false,
    @SerializedName("ad") val adStorage: Boolean = false,
    @SerializedName("ad_user_data") val adUserData: Boolean = false,
    @SerializedName("ad_personalization") val adPersonalization: Boolean = false
)
