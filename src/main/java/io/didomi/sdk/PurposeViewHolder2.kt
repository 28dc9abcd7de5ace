/*
 * Binds one purpose row, showing its title and subtitle and applying the item's accessibility
 * state.
 */
package io.didomi.sdk

internal class PurposeViewHolder2(
    private val binding: CategoryBinding
) : BindingViewHolder6(binding) {

    /**
     * Bind purpose item
     */
    fun bind(purpose: ListItem3.Purpose, clickListener: () -> Unit) {
        binding.apply {
            textTitle.text = purpose.title
            textSubtitle.text = purpose.subtitle

            with(root) {
                applyAccessibilityState(purpose.accessibility)

                // Each rebind replaces the earlier listener, so a recycled row calls only its
                // latest callback.
                setOnClickListener {
                    clickListener.invoke()
                }
            }
        }
    }
}
