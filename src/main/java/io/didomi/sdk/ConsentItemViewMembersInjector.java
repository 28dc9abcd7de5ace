/*
 * Sets the model field of a QrCodeFragment to a given NoticeFooterViewModel through a static
 * helper.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class ConsentItemViewMembersInjector implements MembersInjector<QrCodeFragment> {
  @Override
  public void injectMembers(QrCodeFragment instance) {
  }

  public static void injectItemPresenter(QrCodeFragment caller, NoticeFooterViewModel model) {
    caller.model = model;
  }
}
