/*
 * Three consent states; @Keep stops code shrinkers from removing or renaming the constants.
 */
package io.didomi.sdk;

import androidx.annotation.Keep;

@Keep
public enum ConsentStatus {
    ENABLE,
    DISABLE,
    UNKNOWN
}
