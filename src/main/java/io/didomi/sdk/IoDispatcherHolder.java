/*
 * Singleton giving access to the coroutine IO dispatcher; each call returns Dispatchers.IO and
 * keeps no state.
 */
package io.didomi.sdk;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcherHolder {

  public static final IoDispatcherHolder INSTANCE = new IoDispatcherHolder();

  private IoDispatcherHolder() {
  }

  public final CoroutineDispatcher getIoDispatcher() {
    return Dispatchers.getIO();
  }
}
