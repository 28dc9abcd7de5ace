/*
 * Maps a special feature onto the internal purpose model, trimming its texts and always marking it
 * as consent-based so it can be handled like a purpose.
 */
package io.didomi.sdk

import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.SpecialFeature

// Convert a Special Feature to an InternalPurpose
internal fun SpecialFeature.toInternalPurpose(): InternalPurpose {
    return InternalPurpose(
        id = id,
        iabId = iabId,
        name = name.trim(),
        description = description.trim(),
        descriptionLegal = descriptionLegal?.trim(),
        isConsent = true
    )
}
