/*
 * Callback for switching every item on or off at once.
 */
package io.didomi.sdk.purpose;

public interface BulkToggleListener {

    void onEnableAll();

    void onDisableAll();

}
