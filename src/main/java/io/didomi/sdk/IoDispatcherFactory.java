/*
 * Supplies the coroutine IO dispatcher for injection, taken from DispatchersProvider.INSTANCE. A
 * null result fails with NullPointerException.
 */
package io.didomi.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static IoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatchersProvider.INSTANCE.getIo());
  }

  /**
   * The JVM initializes this holder on first access, so create builds at most one of these
   * stateless factories and returns that same one on every call.
   */
  private static final class InstanceHolder {
    static final IoDispatcherFactory INSTANCE = new IoDispatcherFactory();
  }
}
