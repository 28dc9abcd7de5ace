/*
 * Binds a user information item to its view: it applies the item's accessibility state, sets its
 * text, and invokes the callback on every click.
 */
package io.didomi.sdk

/**
 * View holder used to display the user information item
 */
internal class VendorUserInformationViewHolder(private val binding: ItemUserInformationBinding) : BindingViewHolder(
    binding
) {
    fun bind(userInformation: ListItem5.UserInformation, callback: () -> Unit) {
        with (binding.root) {
            applyAccessibilityState(userInformation.accessibility)
            setOnClickListener { callback() }
            text = userInformation.text
        }
    }
}
