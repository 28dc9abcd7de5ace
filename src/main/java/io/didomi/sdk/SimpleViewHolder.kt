/*
 * Plain holder over a CellBinding with no binding logic of its own.
 */
package io.didomi.sdk

internal class SimpleViewHolder(binding: CellBinding) : BindingViewHolder6(binding)
