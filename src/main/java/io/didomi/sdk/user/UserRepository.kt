package io.didomi.sdk.user

import android.content.SharedPreferences
import io.didomi.sdk.UserIdStore

/**
 * The store of the user id under the name the injection code and UserStatusBuilder use: UserIdStore
 * does the work.
 */
internal class UserRepository(sharedPreferences: SharedPreferences) : UserIdStore(sharedPreferences)
