/*
 * Exposes ContextModule's SharedPreferences to Dagger; with no dependencies, every get() calls
 * sharedPreferences() on the module again and returns what it gives.
 */
package io.didomi.sdk.core.injection.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  public ContextModule_ProvideSharedPreferencesFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static ContextModule_ProvideSharedPreferencesFactory create(ContextModule module) {
    return new ContextModule_ProvideSharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(ContextModule instance) {
    // A null from sharedPreferences() becomes a NullPointerException here, so consumers never
    // receive a null SharedPreferences.
    return Preconditions.checkNotNullFromProvides(instance.sharedPreferences());
  }
}
