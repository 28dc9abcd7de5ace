package io.didomi.sdk.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.didomi.sdk.language.LanguageReceiver;

/**
 * Exposes the module's LanguageReceiver. It has no dependencies, and each get() asks
 * languageReceiver() again.
 */
public final class ContextModule_ProvideLanguageReceiverFactory implements Factory<LanguageReceiver> {
  private final ContextModule module;

  public ContextModule_ProvideLanguageReceiverFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public LanguageReceiver get() {
    return provideLanguageReceiver(module);
  }

  public static ContextModule_ProvideLanguageReceiverFactory create(ContextModule module) {
    return new ContextModule_ProvideLanguageReceiverFactory(module);
  }

  public static LanguageReceiver provideLanguageReceiver(ContextModule instance) {
    // If languageReceiver() returns null, a NullPointerException is thrown here instead of handing
    // null onward.
    return Preconditions.checkNotNullFromProvides(instance.languageReceiver());
  }
}
