package io.didomi.sdk;

import dagger.MembersInjector;

/**
 * injectMembers sets nothing; only injectConfig writes the fragment's model.
 */
public final class SettingsMembersInjector implements MembersInjector {

  @Override
  public void injectMembers(Object instance) {
    // Members are set through the static inject method.
  }

  public static void injectConfig(PurposeDetailsFragment instance, PurposeDetailsModel model) {
    instance.model = model;
  }
}
