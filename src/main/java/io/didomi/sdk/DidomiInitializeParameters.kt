package io.didomi.sdk

import androidx.annotation.Keep

/**
 * Arguments for the Didomi initialization
 * @param apiKey api key
 * @param remoteConfigurationUrl optional remote configuration url
 * @param disableDidomiRemoteConfig optional flag to disable the remote config (default = false)
 */
@Keep
data class DidomiInitializeParameters @JvmOverloads constructor(
    @JvmField val apiKey: String,
    @JvmField val localConfigurationPath: String? = null,
    @JvmField val remoteConfigurationUrl: String? = null,
    @JvmField val providerId: String? = null,
    @JvmField val disableDidomiRemoteConfig: Boolean = false,
    @JvmField val languageCode: String? = null,
    @JvmField val noticeId: String? = null,
    @JvmField val tvNoticeId: String? = null,
    @JvmField val androidTvEnabled: Boolean = false,
    @JvmField val countryCode: String? = null,
    @JvmField val regionCode: String? = null,
)
