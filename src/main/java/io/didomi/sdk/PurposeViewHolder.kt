/*
 * Adds nothing of its own; all behavior comes from BasePurposeViewHolder.
 */
package io.didomi.sdk

internal class PurposeViewHolder(binding: ItemTitleBinding) : BasePurposeViewHolder(binding)
