/*
 * Shows a subtitle's label as the row text and as its accessibility label.
 */
package io.didomi.sdk

internal class SubtitleViewHolder(private val binding: SubtitleBinding) : BaseViewHolder(binding) {

    fun bindSubtitle(subtitle: ContentItem2.Subtitle) {
        binding.root.run {
            applyAccessibility(subtitle.label)
            text = subtitle.label
        }
    }
}
