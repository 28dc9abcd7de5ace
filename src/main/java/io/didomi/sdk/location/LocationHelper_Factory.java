/*
 * Dagger factory that creates a new LocationHelper from the Context of its single provider on
 * every get() call.
 */
package io.didomi.sdk.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHelper_Factory implements Factory<LocationHelper> {
  private final Provider<Context> contextProvider;

  public LocationHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LocationHelper_Factory create(Provider<Context> contextProvider) {
    return new LocationHelper_Factory(contextProvider);
  }

  /**
   * Builds from an already-resolved Context. get() delegates here after reading the provider.
   */
  public static LocationHelper newInstance(Context context) {
    return new LocationHelper(context);
  }

  @Override
  public LocationHelper get() {
    return newInstance(contextProvider.get());
  }
}
