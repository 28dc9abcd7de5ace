/*
 * Members injector for UserInfoFragment. The instance method is a no-op, and each static method
 * writes one field: themeProvider or model.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class DataModelMembersInjector implements MembersInjector {

  @Override
  public void injectMembers(Object instance) {
    // Members are set through the static inject methods.
  }

  public static void injectEventHandler(UserInfoFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectDataModel(UserInfoFragment instance, EventBus model) {
    instance.model = model;
  }
}
