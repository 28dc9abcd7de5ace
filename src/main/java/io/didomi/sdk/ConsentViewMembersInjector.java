/*
 * Members injector for ConsentView whose instance method does nothing. Each of the three static
 * methods assigns one field directly, so the caller decides which fields get set and in what
 * order.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class ConsentViewMembersInjector implements MembersInjector {

  @Override
  public void injectMembers(Object instance) {
    // Members are set through the static inject methods.
  }

  public static void injectStore(ConsentView instance, ConsentDataStore store) {
    instance.store = store;
  }

  public static void injectEventBus(ConsentView instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRepository(ConsentView instance, UiProvider repository) {
    instance.repository = repository;
  }
}
