/*
 * A recycler row whose root view is the text view itself. Binding gives it both its accessibility
 * text and its visible text from the same description.
 */
package io.didomi.sdk

/**
 * View holder of the vendors description
 **/
internal class DescriptionViewHolder3(private val binding: TvVendorDescriptionBinding) :
    BindingViewHolder(binding) {

    fun bindDescription(description: ListItem5.Description) {
        val descriptionTextView = binding.root
        descriptionTextView.applyAccessibility(
            description.text
        )
        descriptionTextView.text = description.text
    }
}
