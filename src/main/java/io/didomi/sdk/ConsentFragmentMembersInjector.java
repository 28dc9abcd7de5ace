/*
 * Writes the two injected fields of TvVendorDetailFragment through static helpers that a component
 * calls with instances it has already built; each value is assigned as given, so a null argument
 * is stored as null.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class ConsentFragmentMembersInjector implements MembersInjector<TvVendorDetailFragment> {
  @Override
  public void injectMembers(TvVendorDetailFragment instance) {
  }

  /**
   * Sets disclosuresModel; injectViewStateProvider sets model. injectMembers itself assigns
   * nothing.
   */
  public static void injectEventBus(TvVendorDetailFragment caller,
      DeviceStorageDisclosureFormatter disclosuresModel) {
    caller.disclosuresModel = disclosuresModel;
  }

  public static void injectViewStateProvider(TvVendorDetailFragment caller,
      TvVendorDetailsViewModel model) {
    caller.model = model;
  }
}
