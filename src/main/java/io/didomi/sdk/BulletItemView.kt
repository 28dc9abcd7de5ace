/*
 * A LinearLayout row that inflates a bullet-and-title layout into itself, then shows a themed
 * bullet and label once addItem is called.
 */
package io.didomi.sdk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import javax.inject.Inject

internal class BulletItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val binding: StoragePurposeItemBinding

    @Inject
    lateinit var themeProvider: ThemeProvider

    init {
        binding =  StoragePurposeItemBinding
            .inflate(LayoutInflater.from(context), this, true)
        // Injection runs after inflation. With a null component, themeProvider stays
        // uninitialized.
        Didomi.getInstance().component?.inject(this)
    }

    /**
     * Returns without setting anything if themeProvider was never injected. id is used as the
     * accessibility collection position, so callers pass the row index.
     */
    fun addItem(id: Int, label: String) {
        // Set a label for the bullet point
        if (!this::themeProvider.isInitialized) return
        binding.bullet.let {
            it.applyTheme(themeProvider.shapeHelper.titleStyle)
            it.text = "\u2022"
        }
        binding.title.let {
            it.applyTheme(themeProvider.shapeHelper.titleStyle)
            it.text = label
        }

        applyAccessibilityCustom(label, collectionItemPosition = id)

    }

    companion object {

    }
}
