/*
 * Notified when a purpose or a purpose category changes, along with its list position.
 */
package io.didomi.sdk.purpose;

import io.didomi.sdk.Purpose;

public interface PurposeChangeListener {
    void onPurposeChanged(Purpose purpose, int position);

    void onCategoryChanged(PurposeCategory category, int position);
}
