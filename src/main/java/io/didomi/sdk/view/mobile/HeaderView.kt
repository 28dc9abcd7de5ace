package io.didomi.sdk.view.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import io.didomi.sdk.Didomi
import io.didomi.sdk.HeaderBinding
import io.didomi.sdk.LocaleResources
import io.didomi.sdk.LogoProvider
import io.didomi.sdk.ThemeProvider

/**
 * The top of the consent screens: the app's logo from the configuration or, without one, a title
 * text. The text is also the logo's description for accessibility.
 */
internal class HeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: HeaderBinding = HeaderBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var themeProvider: ThemeProvider

    lateinit var localeResources: LocaleResources

    init {
        if (!isInEditMode) { // Dependency injection is skipped in the layout editor
            Didomi.getInstance().component?.inject(this)
        }
    }

    /**
     * Shows the logo, or the text when the configuration has no logo or it fails to load.
     */
    fun bind(logoProvider: LogoProvider, lifecycleOwner: LifecycleOwner, privacyPolicyText: String?) {
        setLogo(logoProvider, lifecycleOwner, privacyPolicyText)
        refresh()
    }

    /**
     * As bind; the title is the screen's name, given to accessibility as the header's description.
     */
    fun setup(
        logoProvider: LogoProvider,
        lifecycleOwner: LifecycleOwner,
        privacyNoticeText: String?,
        consentManagementTitle: String?
    ) {
        contentDescription = consentManagementTitle
        bind(logoProvider, lifecycleOwner, privacyNoticeText)
    }

    fun setTitle(title: String?) {
        binding.imageHeaderLogo.isVisible = false
        showText(title)
    }

    fun setLogo(logoProvider: LogoProvider, lifecycleOwner: LifecycleOwner, text: String?) {
        binding.imageHeaderLogo.contentDescription = text
        logoProvider.updateLogo(
            lifecycleOwner,
            onBitmap = { bitmap ->
                binding.imageHeaderLogo.setImageBitmap(bitmap)
                showLogo()
            },
            onResource = { resource ->
                binding.imageHeaderLogo.setImageResource(resource)
                showLogo()
            },
            onNoLogo = { setTitle(text) }
        )
    }

    /**
     * Applies the theme's title colour to the title text.
     */
    fun refresh() {
        if (::themeProvider.isInitialized) {
            binding.textHeaderTitle.setTextColor(themeProvider.dimmedColor)
        }
    }

    /**
     * Each time the sheet's window gains focus, accessibility moves to the header, so the screen is
     * announced from its top
     */
    fun startMonitoringWindowFocus() {
        viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    private fun showLogo() {
        binding.imageHeaderLogo.isVisible = true
        binding.textHeaderTitle.isVisible = false
    }

    private fun showText(text: String?) {
        binding.textHeaderTitle.text = text
        binding.textHeaderTitle.isVisible = !text.isNullOrBlank()
    }
}
