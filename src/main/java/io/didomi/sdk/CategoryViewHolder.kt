/*
 * Fills a category row with its title and subtitle and applies its accessibility state. A tap
 * anywhere on the row runs the callback.
 */
package io.didomi.sdk

import android.view.View

internal class CategoryViewHolder(private val binding: CategoryBinding) : BindingViewHolder6(binding) {

    fun bind(category: ListItem3.Category, callback: () -> Unit) {
        binding.apply {
            title.text = category.title
            subtitle.text = category.subtitle

            root.let { view ->
                AccessibilityHelper.applyAccessibilityState(view, category.accessibility)

                view.setOnClickListener { callback.invoke() }
            }
        }
    }
}
