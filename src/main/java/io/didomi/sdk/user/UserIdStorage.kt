/*
 * Keeps a user id in memory, loaded at construction from SharedPreferences or, when absent,
 * generated as a random UUID and saved. resetUserId generates and saves a new id, while setUserId
 * only changes the in-memory value.
 */
package io.didomi.sdk.user

import android.content.SharedPreferences

import java.util.UUID

private const val DIDOMI_USER_ID = "Didomi_User_Id"

internal open class UserIdStorage(private val sharedPreferences: SharedPreferences) {

    /**
     * getUserIdKey returns this key, but the id itself is stored under DIDOMI_USER_ID.
     */
    private val userIdKey = "uuid"

    private var userId: String = readStoredUserId()

    private fun readStoredUserId(): String {
        var id = getSharedPreferences().getString(DIDOMI_USER_ID, null)
        if (id == null) {
            id = createUserId()
        }
        return id
    }

    private fun createUserId(): String {
        val id = UUID.randomUUID().toString()
        // apply writes in the background, so the id is returned before the write is guaranteed to
        // be on disk.
        getSharedPreferences().edit().putString(DIDOMI_USER_ID, id).apply()
        return id
    }

    open fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    open fun getUserId(): String {
        return userId
    }

    open fun getUserIdKey(): String {
        return userIdKey
    }

    open fun resetUserId() : String {
        val id = createUserId()
        setUserId(id)
        return id
    }

    open fun setUserId(newUserId: String) {
        userId = newUserId
    }
}
