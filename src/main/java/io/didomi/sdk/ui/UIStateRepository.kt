/*
 * Holds a single mutable flag, noticeWasHidden, defaulting to false.
 */
package io.didomi.sdk.ui

internal data class UIStateRepository(
  var noticeWasHidden: Boolean = false
)
