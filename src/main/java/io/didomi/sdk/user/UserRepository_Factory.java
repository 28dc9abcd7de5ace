/*
 * Supplies UserRepository objects to Dagger by resolving SharedPreferences from the stored
 * provider on each get call. It passes them to newInstance, which constructs a new repository
 * every time.
 */
package io.didomi.sdk.user;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class UserRepository_Factory implements dagger.internal.Factory<UserRepository> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public UserRepository_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static UserRepository_Factory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new UserRepository_Factory(sharedPreferencesProvider);
    }

    /**
     * Static entry point that skips the provider when the preferences are already at hand.
     */
    public static UserRepository newInstance(SharedPreferences preferences) {
        return new UserRepository(preferences);
    }

    @Override
    public UserRepository get() {
        return UserRepository_Factory.newInstance(this.sharedPreferencesProvider.get());
    }
}
