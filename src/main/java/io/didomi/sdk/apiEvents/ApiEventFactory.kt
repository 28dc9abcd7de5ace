/*
 * Builds the consent-related API events, typed as UserRate, that report the current user's consent
 * state. createApiEvent reads the consent token, user ids, organization auth, TC string,
 * additional consent, regulation and SDK metadata from the injected repositories. It packs them
 * into a User and a Source, then picks the concrete event class from the event type.
 * createConsentGivenEvents calls it once for the main event and once more for each extra auth
 * entry. Two configuration-derived values are lazy, so they are read on first use and cached for
 * the life of the instance.
 */
package io.didomi.sdk.apiEvents

import android.content.SharedPreferences

import io.didomi.sdk.ApiEventParameters
import io.didomi.sdk.ConfigurationRepository
import io.didomi.sdk.TcfStorage
import io.didomi.sdk.DateHelper
import io.didomi.sdk.ConsentTokenManager
import io.didomi.sdk.DcsRepository
import io.didomi.sdk.GoogleAdditionalConsentHandler
import io.didomi.sdk.SdkUrlConfig
import io.didomi.sdk.UserAgent
import io.didomi.sdk.UserIdStore
import io.didomi.sdk.UserRate
import io.didomi.sdk.UserState
import io.didomi.sdk.getDisabledPurposeIds
import io.didomi.sdk.getDisabledVendorIds
import io.didomi.sdk.getEnabledLegitimatePurposeIds
import io.didomi.sdk.getDisabledLegitimatePurposeIds
import io.didomi.sdk.getEnabledLegitimateVendorIds
import io.didomi.sdk.getDisabledLegitimateVendorIds
import io.didomi.sdk.getEnabledPurposeIds
import io.didomi.sdk.getEnabledVendorIds
import io.didomi.sdk.isGdprApplicable
import io.didomi.sdk.toDcsUser
import io.didomi.sdk.consent.model.ConsentChoices
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.consent.model.DcsUser
import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams
import io.didomi.sdk.user.model.UserAuthWithEncryptionParams
import io.didomi.sdk.user.model.UserAuthWithHashParams

/**
 * Apart from the two lazy values, every event reads repository state at call time, so events built
 * at different moments reflect the state current then.
 */
internal class ApiEventFactory constructor(
    private val configurationRepository: ConfigurationRepository,
    private val dcsRepository: DcsRepository,
    private val additionalConsentRepository: GoogleAdditionalConsentHandler,
    private val iabStorageRepository: TcfStorage,
    private val organizationUserRepository: UserState,
    private val tokenRepository: ConsentTokenManager,
    private val userAgentRepository: UserAgent,
    private val userRepository: UserIdStore,
    private val contextHelper: SdkUrlConfig,
    private val sharedPreferences: SharedPreferences
) {

    // Decides whether the user id is sent with the additional "multiple-IDs" events
    private val isDisabled by lazy { configurationRepository.appConfiguration.sync.enabled.not() }

    /**
     * Computed once on first access: if GDPR applies at that moment, the TCF storage version is
     * kept, otherwise tcfVersion is sent as null. Later configuration changes are not picked up.
     */
    private val consentVersion by lazy {
        if (configurationRepository.appConfiguration.isGdprApplicable()) iabStorageRepository.version else null
    }

    private fun getDcsUser(): DcsUser? {
        return organizationUserRepository.getUserAuthParams()?.toDcsUser()
    }

    /**
     * Falls back to an empty string when no DCS value is stored. It is only called when isDcs
     * holds in createApiEvent.
     */
    private fun getDcsId(): String {
        return dcsRepository.storedDcs.orEmpty()
    }

    private fun getAdditionalConsent(): String? {
        return additionalConsentRepository.getStoredAdditionalConsent()
    }

    /**
     * Reads the TC string through the injected SharedPreferences and substitutes an empty string
     * when absent, so tcfConsentString is never null.
     */
    private fun getIabConsentString(): String {
        return iabStorageRepository.getTcString(sharedPreferences).orEmpty()
    }

    private fun getConsentToken(): ConsentToken {
        return tokenRepository.consentToken
    }

    /**
     * Returns the main event first, then one event per entry of getUserAuthParamsArray. If that
     * array is null, the list holds only the main event. For example, two auth entries yield three
     * events.
     */
    fun createConsentGivenEvents(
        parameters: ConsentGivenApiEventParameters
    ): List<UserRate> {
        val events = mutableListOf<UserRate>()

        val mainApiEvent = createApiEvent(ApiEventType.CONSENT_GIVEN, parameters)
        events.add(mainApiEvent)

        organizationUserRepository.getUserAuthParamsArray()?.forEach {
            // Passing the entry explicitly makes createApiEvent skip the stored getUserAuth lookup
            // and leave both DCS fields null. Since includeUserId is the negation of sync.enabled,
            // the user id is only included when sync is off.
            val scopedApiEvent = createApiEvent(
                ApiEventType.CONSENT_GIVEN,
                parameters.copy(action = "multiple-IDs"),
                it,
                includeUserId = isDisabled
            )
            events.add(scopedApiEvent)
        }

        return events
    }

    /**
     * With the defaults, a call like createApiEvent(type) uses the stored organization auth,
     * passes no parameters and includes the user id.
     */
    fun createApiEvent(
        eventType: ApiEventType,
        parameters: ApiEventParameters? = null,
        userAuth: UserAuth? = null,
        includeUserId: Boolean = true
    ): UserRate {
        // An explicitly passed auth overrides the stored one. If both are null, every
        // organizationUserId field below is null.
        val auth = userAuth ?: organizationUserRepository.getUserAuth()

        // Each of the four ConsentChoices pairs splits the token's ids into enabled and disabled
        // sets: purposes, legitimate-interest purposes, vendors and vendor legitimate interests.
        // getConsentToken is called again for every field rather than held in one local.
        val token = Token(
            userId = if (includeUserId) {
                userRepository.userId
            } else {
                null
            },
            userIdType = userRepository.uuid,
            created = DateHelper.formatIsoDate(getConsentToken().created),
            updated = DateHelper.formatIsoDate(getConsentToken().updated),
            purposes = ConsentChoices(
                enabled = getConsentToken().getEnabledPurposeIds(),
                disabled = getConsentToken().getDisabledPurposeIds()
            ),
            legitimatePurposes = ConsentChoices(
                enabled = getConsentToken().getEnabledLegitimatePurposeIds(),
                disabled = getConsentToken().getDisabledLegitimatePurposeIds()
            ),
            vendors = ConsentChoices(
                enabled = getConsentToken().getEnabledVendorIds(),
                disabled = getConsentToken().getDisabledVendorIds()
            ),
            vendorsLegInt = ConsentChoices(
                enabled = getConsentToken().getEnabledLegitimateVendorIds(),
                disabled = getConsentToken().getDisabledLegitimateVendorIds()
            )
        )

        // DCS data is only attached to the main consent-given event
        val isDcs = eventType == ApiEventType.CONSENT_GIVEN && userAuth == null && dcsRepository.isDcsRequired
        // The organization fields depend on safe casts. Algorithm, secretId and expiration need
        // UserAuthParams, salt and digest need UserAuthWithHashParams, and initializationVector
        // needs UserAuthWithEncryptionParams. Any field whose cast fails stays null, while id is
        // read from any UserAuth.
        val user = User(
            id = if (includeUserId) {
                userRepository.userId
            } else {
                null
            },
            idType = userRepository.uuid,
            country = configurationRepository.appConfiguration.app.country,
            agent = userAgentRepository.userAgent,
            token = token,
            organizationUserId = auth?.id,
            organizationUserIdAlgorithm = (auth as? UserAuthParams)?.algorithm,
            organizationUserIdSid = (auth as? UserAuthParams)?.secretId,
            organizationUserIdSalt = (auth as? UserAuthWithHashParams)?.salt,
            organizationUserIdDigest = (auth as? UserAuthWithHashParams)?.digest,
            organizationUserIdExp = (auth as? UserAuthParams)?.expiration,
            organizationUserIdIv = (auth as? UserAuthWithEncryptionParams)?.initializationVector,
            tcfConsentString = getIabConsentString(),
            tcfVersion = consentVersion,
            additionalConsent = getAdditionalConsent(),
            regs = setOf(
                configurationRepository.regulation.value
            ),
            dcs = if (isDcs) {
                // Both DCS fields are set together only when the event is CONSENT_GIVEN, no auth
                // was passed and isDcsRequired is true. In every other case both are null.
                getDcsId()
            } else {
                null
            },
            dcsUser = if (isDcs) {
                getDcsUser()
            } else {
                null
            }
        )

        // Source identifies the app key, package, environment, SDK version and configuration
        // version, and is built the same way for every event type.
        val source = Source(
            environment = contextHelper.environmentName,
            key = configurationRepository.apiKey,
            packageName = contextHelper.packageName,
            sdkVersion = contextHelper.sdkVersion,
            version = configurationRepository.configVersion
        )

        // Every listed type maps to its own event class sharing the same user and source. Only the
        // consent-asked and consent-given events receive parameters. If the parameters object has
        // a different type, the safe cast yields null instead of throwing.
        return when (eventType) {
            ApiEventType.PAGE_VIEW -> {
                PageViewApiEvent(
                    user = user,
                    source = source
                )
            }
            ApiEventType.CONSENT_ASKED -> {
                ConsentAskedApiEvent(
                    user = user,
                    source = source,
                    parameters = parameters as? ConsentAskedApiEventParameters
                )
            }
            ApiEventType.CONSENT_GIVEN -> {
                ConsentGivenApiEvent(
                    user = user,
                    source = source,
                    parameters = parameters as? ConsentGivenApiEventParameters
                )
            }
            ApiEventType.SYNC_ACKNOWLEDGED -> {
                SyncAcknowledgedApiEvent(
                    user = user,
                    source = source
                )
            }
            ApiEventType.UI_ACTION_SHOWN_PURPOSES -> {
                UIActionShownPurposesApiEvent(
                    user = user,
                    source = source
                )
            }
            ApiEventType.UI_ACTION_SHOWN_VENDORS -> {
                UIActionShownVendorsApiEvent(
                    user = user,
                    source = source
                )
            }
            ApiEventType.UI_ACTION_PURPOSE_CHANGED -> {
                UIActionPurposeChangedApiEvent(
                    user = user,
                    source = source
                )
            }
            ApiEventType.UI_ACTION_PURPOSE_CATEGORY_CHANGED -> {
                UIActionPurposeCategoryChangedApiEvent(
                    user = user,
                    source = source
                )
            }
            // The UI-action branches, like page view and sync acknowledged, carry no parameters
            // even if some were passed.
            ApiEventType.UI_ACTION_VENDOR_CHANGED -> {
                UIActionVendorChangedApiEvent(
                    user = user,
                    source = source
                )
            }
        }
    }
}
