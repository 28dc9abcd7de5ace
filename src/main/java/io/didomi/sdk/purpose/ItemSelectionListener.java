/*
 * Callback for selecting, clearing and toggling items of type T, singly or all together.
 */
package io.didomi.sdk.purpose;

public interface ItemSelectionListener<T> {

    void onItemSelected(T item);

    void onClear();

    void onItemToggled(T item, boolean status);

    void onToggleAll(boolean status);

}
