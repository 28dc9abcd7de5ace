package io.didomi.sdk

/**
 * The subtitle row of the TV purpose additional info, as SubtitleViewHolder binds it.
 */
internal typealias TvPurposeAdditionalInfoSubtitleBinding = SubtitleBinding
