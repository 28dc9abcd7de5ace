/*
 * Holds a TvPurposeAdditionalInfoHeaderBinding and adds nothing to BaseViewHolder.
 */
package io.didomi.sdk

internal class BindingViewHolder3(binding: TvPurposeAdditionalInfoHeaderBinding) :
    BaseViewHolder(binding)
