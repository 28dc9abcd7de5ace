/*
 * Keeps one consent token in memory and persists it as JSON in SharedPreferences under a key taken
 * from the regulation. tryLoadToken or resetToken must run first, because every other member reads
 * the lateinit consentToken and would throw before it is assigned. Loading rejects a stored token
 * that fails to parse, was saved under another TCF version, or has expired, and a rejected token
 * is replaced by a fresh one. The mark and clear methods only change the token in memory;
 * saveToken writes it out. The two user-changed checks compare the token's recorded users with the
 * current ones from the user state.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import io.didomi.sdk.consent.model.ConsentToken
import io.didomi.sdk.user.model.UserAuthParams

internal class ConsentTokenManager(
    private val configurationRepository: ConfigurationRepository,
    private val iabStorageRepository: TcfStorage,
    private val organizationUserRepository: UserState,
    private val vendorRepository: VendorRepository,
    private val gcmRepository: GcmConsentManager,
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Read once on first use, so the storage key stays fixed for this instance even if the
     * regulation changes later.
     */
    private val tokenKey by lazy {
        configurationRepository.regulation.tokenKey
    }

    /**
     * Volatile so a token swapped in by the synchronized load or reset is seen by readers on other
     * threads.
     */
    @Volatile
    lateinit var consentToken: ConsentToken
        private set

    /**
     * Compares the full auth params when a signed auth is stored, or when no signed id is stored.
     * Otherwise it compares only the id, e.g. stored id "u1" with no auth and current params with
     * id "u1" gives false.
     */
    val hasSignedDcsUserChanged: Boolean
        get() {
            // Compare the current user authentication params using equals
            return if (consentToken.lastSignedDcsUserAuth != null ||
                consentToken.lastSignedDcsUserId.isNullOrBlank()
            ) {
                organizationUserRepository.getUserAuthParams() != consentToken.lastSignedDcsUserAuth
            } else {
                organizationUserRepository.getUserAuthParams()?.id != consentToken.lastSignedDcsUserId
            }
        }

    /**
     * Same rule as hasSignedDcsUserChanged, applied to the synced auth and synced user id.
     */
    val hasSyncedUserChanged: Boolean
        get() {
            // Compare the current user authentication params using equals
            return if (consentToken.lastUserAuth != null ||
                consentToken.lastSyncedUserId.isNullOrBlank()
            ) {
                organizationUserRepository.getUserAuth() != consentToken.lastUserAuth
            } else {
                organizationUserRepository.getUserAuth()?.id != consentToken.lastSyncedUserId
            }
        }

    /**
     * Returns true only when a stored token passed every check in loadToken; any failure leaves a
     * fresh token in place and returns false.
     */
    @Synchronized
    fun tryLoadToken(): Boolean {
        return try {
            consentToken = loadToken(iabStorageRepository.version)
            true
        } catch (exception: Exception) {
            resetToken()
            false
        }
    }

    /**
     * Starts a new token from the current date, then lets the GCM consent manager refresh from it.
     */
    @Synchronized
    fun resetToken() {
        consentToken = ConsentToken(DateHelper.currentDate)
        gcmRepository.refreshConsent()
    }

    /**
     * Clear the last signed DCS user
     */
    fun clearSignedDcsUser() {
        // Returns early without saving when both fields are already null.
        if (consentToken.lastSignedDcsUserAuth == null && consentToken.lastSignedDcsUserId == null) {
            // Already empty
            return
        }
        consentToken.lastSignedDcsUserAuth = null
        consentToken.lastSignedDcsUserId = null

        saveToken()
    }

    /**
     * Clear the token's sync state
     */
    fun clearSyncState() {
        // Changes stay in memory until saveToken runs.
        consentToken.apply {
            lastSyncDate = null
            lastSyncedUserId = null
            lastSignedDcsUserId = null
            lastSignedDcsUserAuth = null
            lastUserAuth = null
        }
    }

    @Synchronized
    fun saveToken(): ConsentToken {
        // Stamped before serializing so that a later loadToken under the same storage version
        // passes its version check.
        consentToken.tcfVersion = iabStorageRepository.version
        try {
            val value = consentToken.toJson().toString()
            // apply() queues the write to disk asynchronously; a serialization or write error is
            // only logged, and the in-memory token is still returned.
            sharedPreferences.edit().apply {
                putString(tokenKey, value)
                apply()
            }
        } catch (e: Exception) {
            Log.e("Unable to save the Didomi token to shared preferences", e)
        }

        return consentToken
    }

    /**
     * Mark user as synced
     */
    fun markSynced() {
        consentToken.apply {
            lastSyncDate = DateHelper.currentDate
            lastUserAuth = organizationUserRepository.getUserAuth()
            // Cleared so hasSyncedUserChanged compares the full auth params instead of a bare id.
            lastSyncedUserId = null
        }
    }

    /**
     * Update user
     */
    fun markUpdated() {
        consentToken.apply {
            updated = DateHelper.currentDate
            lastUserAuth = organizationUserRepository.getUserAuth()
            // Clearing the id sends later sync checks down the full auth comparison.
            lastSyncedUserId = null
        }
    }

    /**
     * Set a signed-in user
     */
    fun setSignedDcsUser(lastSignedDcsUser: UserAuthParams) {
        consentToken.apply {
            // Clearing the id makes hasSignedDcsUserChanged compare against the stored auth from
            // now on.
            this.lastSignedDcsUserId = null
            this.lastSignedDcsUserAuth = lastSignedDcsUser
        }
        saveToken()
    }

    /**
     * Specify if the user is already signed-in or not
     * @param userAuth The user authentication parameters
     * @return Will return true if the same user is still signed-in, false otherwise
     */
    fun isSignedDcsUser(userAuth: UserAuthParams?): Boolean {
        // Plain equality, so a null argument matches when no signed auth is stored.
        return consentToken.lastSignedDcsUserAuth == userAuth
    }

    @Throws(Exception::class)
    private fun loadToken(currentTCFVersion: Int): ConsentToken {
        // Null when nothing was saved under the key; the parser then decides whether that fails.
        val value = sharedPreferences.getString(tokenKey, null)

        val consentToken = try {
            ConsentTokenParser.parse(value, vendorRepository)
        } catch (exception: Exception) {
            // Every parse failure is rethrown as one generic exception, which tryLoadToken turns
            // into a reset.
            throw Exception("Could not load the Didomi token from shared preferences")
        }

        // Check TCF Version
        if (consentToken.tcfVersion != currentTCFVersion) {
            throw Exception("Invalid TCF version from token")
        }

        // Reject the consent if it is older than allowed by configuration
        if (ConsentExpiryChecker.isConsentExpired(
                consentToken.updated,
                configurationRepository.appConfiguration.isGdprApplicable(),
                configurationRepository.appConfiguration
            )
        ) {
            throw Exception("Consent from shared preferences is older than allowed by configuration")
        }

        return consentToken
    }
}
