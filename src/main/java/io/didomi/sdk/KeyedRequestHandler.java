/*
 * Declares an execute call that takes a string key and returns Object, plus a close call.
 */
package io.didomi.sdk;

public interface KeyedRequestHandler {
  Object execute(String key, f3.b_2 continuation);

  void close();
}
