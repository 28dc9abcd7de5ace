package io.didomi.sdk

/**
 * The TV purpose description is the description row that DescriptionViewHolder binds.
 */
internal typealias TvPurposeDescriptionBinding = TvPurposeAdditionalInfoDescriptionBinding
