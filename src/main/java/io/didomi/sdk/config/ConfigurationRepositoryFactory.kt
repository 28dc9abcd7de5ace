/*
 * Creates a ConfigurationRepository by passing every argument unchanged to its constructor; the
 * class and create are open, so a subclass can supply a different repository.
 */
package io.didomi.sdk.config

import io.didomi.sdk.ContextHelper
import io.didomi.sdk.remote.RemoteFilesHelper

open class ConfigurationRepositoryFactory {
    open fun create(
            remoteFilesHelper: RemoteFilesHelper,
            contextHelper: ContextHelper,
            apiKey: String?,
            appId: String?,
            appVersion: String?,
            sdkVersion: String?,
            isSdkOptedOutOfConsent: Boolean,
            languageCandidate: String?) = ConfigurationRepository(remoteFilesHelper, contextHelper, apiKey, appId, appVersion, sdkVersion, isSdkOptedOutOfConsent, languageCandidate)
}
