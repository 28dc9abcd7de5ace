package io.didomi.sdk

import com.google.gson.Gson
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A convenience class to provide consent to all active implementations of [IntegrationErrorReporter] in one place.
 */
internal class GcmConsentManager(
    private val configurationRepository: ConfigurationRepository,
    private val userStatusRepositoryProvider: Provider<UserStatusRepository>,
    private val privacySignalsRepository: PrivacySignalsRepository,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val airbridge: Lazy<IntegrationErrorReporter>,
    private val appsFlyer: Lazy<IntegrationErrorReporter>,
    private val branch: Lazy<IntegrationErrorReporter>,
    private val firebase: Lazy<IntegrationErrorReporter>
) {
    // Enabled ConsentItems updated by this manager; empty when GCM is disabled in the configuration.
    private val enabledItems: List<IntegrationErrorReporter> by lazy {
        if (configurationRepository.appConfiguration.integrations.vendors.gcm.enable) {
            // Each Lazy is only instantiated when GCM is enabled. Items are filtered by isEnabled
            // once, on first access, so later enabled-state changes never add or remove items from
            // this list.
            listOf(airbridge, appsFlyer, branch, firebase).mapNotNull { it.value.takeIf { it.isEnabled } }
        } else emptyList()
    }

    // User status repository used for GCM updates
    private val userStatusRepository: UserStatusRepository by lazy { userStatusRepositoryProvider.get() }

    /**
     * Update the consent for all of the ConsentItems with the default privacy signals from the configuration.
     */
    fun refreshConsent() {
        val privacySignals = Gson().fromJson(configurationRepository.appConfiguration.integrations.vendors.gcm.defaultStatus, PrivacySignals::class.java)
            ?: PrivacySignals()
        enabledItems.forEach { it.updateConsent(privacySignals, true) }
    }

    /**
     * Update the consent for all of the ConsentItems based on the current user status.
     */
    fun updateGcmConsent() {
        // Skips reading the user status and launching a coroutine when there is nothing to update.
        if (enabledItems.isEmpty()) return

        // The summary is taken on the calling thread before launching, so the update uses the
        // status at call time.
        val summary = userStatusRepository.getCurrentUserStatus().toSummary()
        // The update runs asynchronously and this function returns before any item is updated.
        CoroutineScope(coroutineDispatcher).launch {
            // When no signals are returned, items receive a default PrivacySignals() instead.
            privacySignalsRepository.getPrivacySignals(summary).let { signals ->
                enabledItems.forEach { item ->
                    item.updateConsent(signals ?: PrivacySignals(), false)
                }
            }
        }
    }

    /**
     * Set the enabled state for all ConsentItems.
     */
    fun setEnabledForAll(enabled: Boolean) {
        enabledItems.forEach { it.setEnabled(enabled) }
    }
}
