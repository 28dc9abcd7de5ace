/*
 * Dagger factory that obtains SharedPreferences from a PreferencesComponent, calling
 * provideSharedPreferences anew on every get. checkNotNullFromProvides throws NullPointerException
 * when that call returns null, so callers of get or provideSharedPreferences never receive null.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * SharedPreferencesFactory
 * Provides the {@link SharedPreferences} supplied by a {@link PreferencesComponent}.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {

  private final PreferencesComponent module;

  public SharedPreferencesFactory(PreferencesComponent module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static SharedPreferencesFactory create(PreferencesComponent module) {
    return new SharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(PreferencesComponent module) {
    return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences());
  }
}
