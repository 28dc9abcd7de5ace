/*
 * Carries the result of loading a user's consent status: the current status if any, the auth used,
 * the last sync time, how the status was obtained and, if loading went wrong, which error applied.
 */
package io.didomi.sdk.models

import androidx.annotation.Keep

import io.didomi.sdk.user.model.UserAuth

@Keep
data class LoadUserStatusResult(
    val currentUserStatus: CurrentUserStatus?,
    val userAuth: UserAuth,
    val syncDate: String?,
    val status: Status,
    val error: Error?
) {
    /**
     * Each case pairs its enum name with a readable description string.
     */
    @Keep
    enum class Status(val description: String) {
        Cached("User status (consent) was loaded from cache"),
        Invalid("Invalid - See `error` for more details"),
        NewUser("New User - no consent"),
        Synced("User status (consent) was successfully synced")
    }

    @Keep
    enum class Error(val description: String) {
        MultiStorageDisabled("Multi-Storage disabled"),
        SyncDisabled("Sync disabled"),
        SyncFailed("Sync failed"),
        DcsSignatureFailed("DCS signature failed")
    }
}
