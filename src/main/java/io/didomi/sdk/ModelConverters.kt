/*
 * Converts PurposeConfig entries into the SDK's purpose, feature, special feature, special purpose
 * and data category models. Each converter replaces a missing id, name or description with an
 * empty string. Only the internal purpose conversion trims its text and fills an essential flag.
 * The collection helpers map each entry in iteration order, so their output keeps the input's size
 * and order.
 */
package io.didomi.sdk

import io.didomi.sdk.models.DataCategory
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.models.SpecialFeature
import io.didomi.sdk.models.SpecialPurpose

internal fun PurposeConfig.toDataCategory() =
    DataCategory(
        id = purposeId ?: "",
        name = purposeName ?: "",
        description = description ?: ""
    )

internal fun PurposeConfig.toFeature() =
    Feature(
        id = purposeId ?: "",
        iabId = iabId,
        name = purposeName ?: "",
        description = description ?: "",
        descriptionLegal = descriptionLegal,
        illustrations = illustrations
    )

/**
 * Name, both descriptions and each illustration are trimmed here, unlike in the other converters,
 * and a missing legal description becomes an empty string. isEssential is true only when
 * specialFeature is exactly true; null and false both give false.
 */
internal fun PurposeConfig.toInternalPurpose() =
    InternalPurpose(
        id = purposeId ?: "",
        iabId = iabId,
        name = purposeName?.trim() ?: "",
        description = description?.trim() ?: "",
        descriptionLegal = descriptionLegal?.trim() ?: "",
        illustrations = illustrations?.map { it.trim() },
        isEssential = specialFeature == true
    )

internal fun PurposeConfig.toSpecialFeature() =
    SpecialFeature(
        id = purposeId ?: "",
        iabId = iabId,
        name = purposeName ?: "",
        description = description ?: "",
        descriptionLegal = descriptionLegal,
        illustrations = illustrations
    )

internal fun PurposeConfig.toSpecialPurpose() =
    SpecialPurpose(
        id = purposeId ?: "",
        iabId = iabId,
        name = purposeName ?: "",
        description = description ?: "",
        descriptionLegal = descriptionLegal,
        illustrations = illustrations
    )

/**
 * An empty collection gives an empty list.
 */
internal fun Collection<PurposeConfig>.toInternalPurposes() = map { it.toInternalPurpose() }

internal fun Collection<PurposeConfig>.toSpecialFeatures() = map { it.toSpecialFeature() }
