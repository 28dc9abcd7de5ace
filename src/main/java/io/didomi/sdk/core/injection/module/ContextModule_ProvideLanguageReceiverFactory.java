package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.locale.LocaleChangeReceiver;

/**
 * Exposes the module's LocaleChangeReceiver. It has no dependencies, and each get() asks
 * localeChangeReceiver() again.
 */
public final class ContextModule_ProvideLanguageReceiverFactory implements Factory<LocaleChangeReceiver> {
  private final ContextModule module;

  public ContextModule_ProvideLanguageReceiverFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public LocaleChangeReceiver get() {
    return provideLanguageReceiver(module);
  }

  public static ContextModule_ProvideLanguageReceiverFactory create(ContextModule module) {
    return new ContextModule_ProvideLanguageReceiverFactory(module);
  }

  public static LocaleChangeReceiver provideLanguageReceiver(ContextModule instance) {
    // If localeChangeReceiver() returns null, a NullPointerException is thrown here instead of handing
    // null onward.
    return Preconditions.checkNotNullFromProvides(instance.localeChangeReceiver());
  }
}
