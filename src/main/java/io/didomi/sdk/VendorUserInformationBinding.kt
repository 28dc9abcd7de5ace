package io.didomi.sdk

/**
 * The user information row of the TV vendors list, as VendorUserInformationViewHolder binds it.
 */
internal typealias VendorUserInformationBinding = ItemUserInformationBinding
