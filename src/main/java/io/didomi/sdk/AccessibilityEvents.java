/*
 * Creates an AccessibilityEvent through its public constructor, giving a separate event on each
 * call.
 */
package io.didomi.sdk;

import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityEvents {
  public static AccessibilityEvent obtain() {
    return new AccessibilityEvent();
  }
}
