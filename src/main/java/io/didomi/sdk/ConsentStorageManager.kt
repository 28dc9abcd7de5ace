/*
 * Maps consent keys in SharedPreferences to per-user variants by appending the user hash taken
 * from UserState, and it also cleans up or promotes those variants. A key gets a suffix only if it
 * starts with one of KEY_PREFIXES and has no "#" yet. Multiple storage must also be enabled and a
 * hash must be set. getStorageKeys and addUserSuffix choose the keys to use. overrideMainStorage
 * copies the current user's entries onto the unsuffixed keys, and the two delete methods remove
 * suffixed entries for the current user or for every other user.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import androidx.core.content.edit
import io.didomi.sdk.user.model.UserAuth

/**
 * A class to manage user consent storage.
 */
internal class ConsentStorageManager(
    private val configurationRepository: ConfigurationRepository,
    private val organizationUserRepository: UserState
) {

    private companion object {
        /**
         * A key can be suffixed or deleted by this class only if it starts with one of these
         * prefixes.
         */
        val KEY_PREFIXES = arrayOf(
            "Didomi_DCS",
            "Didomi_Token",
            "IABGPP_HDR_GppString",
            "IABTCF_AddtlConsent",
            "IABTCF_TCString"
        )
    }

    /**
     * This is evaluated on first access and then cached, so configuration changes made after that
     * are not seen by this instance.
     */
    private val multipleStorageEnabled by lazy {
        configurationRepository.getAppConfiguration().isMultipleStorageEnabled()
    }

    private val regulation by lazy {
        configurationRepository.getRegulation()
    }

    private val isMultipleStorageEnabled: Boolean
        get() = multipleStorageEnabled

    /**
     * This is true when multiple storage is on and underage is true or null; an explicit false
     * stops writes to the unsuffixed main key.
     */
    private val isOverrideEnabled: Boolean
        get() = isMultipleStorageEnabled && organizationUserRepository.underage != false

    private fun getRegulation(): Regulation {
        return regulation
    }

    /**
     * This is read fresh on each access, so it follows changes to the user hash, and null means no
     * user is set.
     */
    private val userSuffix: String?
        get() {
            return organizationUserRepository.userHash
        }

    fun deleteUserData(sharedPreferences: SharedPreferences) {
        // Without a hash nothing is deleted; otherwise only prefixed keys ending with the hash are
        // removed, so the main keys stay.
        userSuffix?.let { suffix ->

            val keysToDelete = sharedPreferences.all.keys.filter { key ->
                KEY_PREFIXES.any { prefix -> key.startsWith(prefix) } && key.endsWith(suffix)
            }

            if (keysToDelete.isEmpty()) {
                Log.d("No data to delete for user with suffix $suffix.")
                return
            }

            sharedPreferences.edit {
                keysToDelete.forEach { key -> remove(key) }
            }
        }
    }

    /**
     * Copies the data of the current user to the main storage.
     */
    fun overrideMainStorage(sharedPreferences: SharedPreferences) {
        if (!isMultipleStorageEnabled) {
            // The error is logged only when underage is explicitly false, and any other value
            // returns silently.
            if (organizationUserRepository.underage == false) {
                Log.e("Multiple storage feature is not enabled, `overrideMainStorage` will be ignored.")
            }
            return
        }

        if (!isOverrideEnabled) {
            Log.d("Don't override main storage because of `overrideMainStorage` false.")
            return
        }

        val currentSuffix = userSuffix
        if (currentSuffix.isNullOrBlank()) {
            Log.d("Don't override main storage because of user not set (no suffix).")
            return
        }

        // Copy hash tagged data to main storage, without the suffix.
        // Don't delete hash tagged data for data distribution.
        sharedPreferences
            .all.filterKeys { key -> key.contains(currentSuffix) }
            // Convert the entries to a list of pairs.
            .toList()
            .map { it.first.removeSuffix(currentSuffix) to it.second.toString() }
            .also { pairs -> sharedPreferences.edit { pairs.forEach { pair -> putString(pair.first, pair.second) } } }
    }

    /**
     * Goal is to delete collected data for all users (minus the current user), based on hashtag suffix.
     */
    fun deleteAllUsersData(sharedPreferences: SharedPreferences) {
        val userSuffix = this.userSuffix

        // A prefixed key containing "#" is removed unless it ends with the current hash; with no
        // hash set, every such key is removed.
        val keysToClear = sharedPreferences.all.keys.filter { key ->
            KEY_PREFIXES.any { prefix -> key.startsWith(prefix) } && key.contains("#") && (userSuffix == null || !key.endsWith(userSuffix))
        }

        if (keysToClear.isEmpty()) {
            Log.d("No data to delete for all users.")
            return
        }

        sharedPreferences.edit {
            keysToClear.forEach { key -> remove(key) }
        }
    }

    fun addUserSuffix(key: String): String {
        val suffix = userSuffix

        if (!isMultipleStorageEnabled || suffix == null) {
            return key
        }

        // A key that already holds "#" is treated as suffixed and returned unchanged, which
        // prevents a double suffix.
        if (key.contains("#") || KEY_PREFIXES.none { key.startsWith(it) }) {
            return key
        }

        return key + suffix
    }

    fun getStorageKeys(key: String): Array<String> {
        val suffix = userSuffix

        if (!isMultipleStorageEnabled || suffix == null) {
            return arrayOf(key)
        }

        if (key.contains("#") || KEY_PREFIXES.none { key.startsWith(it) }) {
            return arrayOf(key)
        }

        // For example, with override on, "IABTCF_TCString" yields both the main key and the
        // suffixed key; otherwise it yields only the suffixed key.
        return if (isOverrideEnabled) {
            arrayOf(key, key + suffix)
        } else {
            arrayOf(key + suffix)
        }
    }

    /**
     * The key checked is the regulation's tokenKey followed by userAuth.toHashTag().
     */
    fun hasTokenFor(sharedPreferences: SharedPreferences, userAuth: UserAuth) = sharedPreferences.contains(this.getRegulation().tokenKey + userAuth.toHashTag())
}
