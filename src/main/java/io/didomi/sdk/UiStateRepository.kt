/*
 * A mutable data holder for the flag that records whether the notice was hidden. Its toString
 * prints that flag.
 */
package io.didomi.sdk

internal data class UiStateRepository(
    var noticeWasHidden: Boolean = false
) {
    override fun toString(): String = "UIStateRepository(noticeWasHidden=$noticeWasHidden)"
}
