package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Where an API event comes from: the SDK's environment, the API key, the app, the SDK and configuration versions
 */
@Keep
data class Source(
    @SerializedName("type") val environment: String,
    @SerializedName("domain") val packageName: String,
    @SerializedName("key") val key: String,
    @SerializedName("version") val sdkVersion: String,
    @SerializedName("config_version") val version: String?
)
