/*
 * Keeps a user ID in SharedPreferences. Construction reads the stored ID, or creates and saves a
 * random UUID if none exists. resetUserId replaces it with a fresh persisted one.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

open class UserIdStore(open val sharedPreferences: SharedPreferences) {

    companion object {
        private const val DIDOMI_USER_ID = "Didomi_User_Id"
    }

    open val uuid = "uuid"

    /**
     * This is evaluated once at construction; later reads return this cached value, not the
     * preferences.
     */
    open var userId = getOrCreateUserId()

    /**
     * Resets the user ID and update the value in the shared preferences
     * @return the new user ID
     */
    open fun resetUserId(): String {
        return generateUserId().also { userId = it }
    }

    private fun getOrCreateUserId(): String {
        val currentUserId = sharedPreferences.getString(DIDOMI_USER_ID, null)
        if (currentUserId != null) return currentUserId

        return generateUserId()
    }

    private fun generateUserId(): String {
        val userId = UUID.randomUUID().toString()
        // The androidx edit extension applies asynchronously by default, so the ID is returned
        // before the write is guaranteed on disk.
        sharedPreferences.edit {
            putString(DIDOMI_USER_ID, userId)
        }
        return userId
    }
}
