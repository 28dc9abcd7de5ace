/*
 * Sets a TvQrCodeFragment's model field directly. The instance method injectMembers always throws,
 * so only the static method is usable.
 */
package io.didomi.sdk;

public final class TvQrCodeFragmentInjector implements dagger.MembersInjector {
  public static void injectField(TvQrCodeFragment instance, TvVendorDetailsViewModel model) {
    instance.model = model;
  }

  public void injectMembers(Object instance) {
    throw new UnsupportedOperationException();
  }
}
