/*
 * Static helpers that write injected dependencies straight into three fields of a
 * DeviceStorageDisclosureFragment, so they must run before the fragment reads those fields.
 */
package io.didomi.sdk;

import injection.MembersInjector;

public abstract class ConsentStateMembersInjector implements MembersInjector {
  public static void injectDependencyB(DeviceStorageDisclosureFragment instance,
      DeviceStorageViewModel dependencyB) {
    instance.viewModel = dependencyB;
  }

  public static void injectDependencyC(DeviceStorageDisclosureFragment instance,
      ThemeProvider dependencyC) {
    instance.themeProvider = dependencyC;
  }

  public static void injectDependencyD(DeviceStorageDisclosureFragment instance,
      ConsentSheetState dependencyD) {
    instance.sheetState = dependencyD;
  }

  /**
   * Left to subclasses; the static setters do not depend on it.
   */
  public abstract void injectMembers(Object instance);
}
