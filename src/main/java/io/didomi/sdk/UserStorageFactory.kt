/*
 * Creates the user storage backed by the app's SharedPreferences.
 */
package io.didomi.sdk

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * this class is used to create user storage instance
 */
internal class UserStorageFactory(val context: Context) {

    /**
     * Each call wraps the default SharedPreferences and the repository in a new
     * SharedPreferencesUserStorage.
     */
    fun createUserStorage(userStorageRepository: UserStorageRepository): SharedPreferences {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return SharedPreferencesUserStorage(userStorageRepository, prefs)
    }
}
