/*
 * Holds four sets of purposes: enabled and disabled ones, and enabled and disabled legitimate
 * ones.
 */
package io.didomi.sdk.purpose

import io.didomi.sdk.Purpose

data class InitialPurposesHolder(
    val enabledPurposes: Set<Purpose>,
    val disabledPurposes: Set<Purpose>,
    val enabledLegitimatePurposes: Set<Purpose>,
    val disabledLegitimatePurposes: Set<Purpose>
)
