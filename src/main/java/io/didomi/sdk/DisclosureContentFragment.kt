/*
 * Shows the details of one device storage disclosure: a title followed by name, type, domain,
 * expiration and purpose rows. Injection in onAttach supplies the model and theme provider,
 * onCreateView inflates and keeps the binding, and onViewCreated reads the current disclosure from
 * the model and runs each bind method. Each bind method either themes and fills a label and value
 * pair or hides both. The wasSwiped flag set by newInstance makes bindContent move accessibility
 * focus to the title once the view is shown.
 */
package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.models.DeviceStorageDisclosure
import javax.inject.Inject

/**
 * This fragment hosts the content of a single device storage disclosure.
 */
internal class DisclosureContentFragment : Fragment() {

    companion object {

        /**
         * A new instance of the DisclosureContentFragment.
         */
        fun newInstance(
            wasSwiped: Boolean = false
        ) = DisclosureContentFragment().apply {
            // The flag goes into the arguments Bundle rather than a field, because the framework
            // restores fragment arguments when it recreates the fragment through its no-argument
            // constructor.
            arguments = Bundle().apply {
                // bindContent reads this key back to decide whether to move accessibility focus.
                putBoolean("DISCLOSURE_CONTENT.WAS_SWIPED", wasSwiped)
            }
        }
    }

    /**
     * This is set only by the inject call in onAttach, so onViewCreated checks isInitialized
     * before using it.
     */
    @Inject
    internal lateinit var model: DisclosureContentModel

    /**
     * Its shapeHelper gives titleStyle for the title and for every row label, and textTheme for
     * every row value.
     */
    @Inject
    internal lateinit var themeProvider: ConsentValueC

    /**
     * This is assigned in onCreateView and is null before then, which turns every bind method into
     * a no-op.
     */
    private var binding: SelectedDisclosureContentBinding? = null

    @SuppressLint("AccessibilityFocus")
    private fun bindContent() {
        binding?.title?.run {
            applyTheme(themeProvider.shapeHelper.titleStyle)
            text = model.getVendorsDataStorageText()
            // A missing key reads as false and null arguments make the comparison false, so focus
            // moves only when newInstance was called with wasSwiped = true.
            if (arguments?.getBoolean("DISCLOSURE_CONTENT.WAS_SWIPED") == true) {
                // Move the accessibility focus to the title
                post {
                    // Running this through post defers it to a later pass of the UI thread, after
                    // the current view setup, so the focus request is made on a view that is
                    // already attached.
                    requestFocusAndAnnounce(this)
                }
            }
        }
    }

    private fun bindDisclosureName(disclosure: DeviceStorageDisclosure) {
        binding?.run {
            // The nullable result alone decides whether the name row is shown.
            val identifier = model.getIdentifier2(disclosure)

            // With no identifier, both the label and its value are hidden rather than left empty.
            // The other bind methods follow the same rule.
            if (identifier != null) {
                disclosureNameTitle.applyTheme(themeProvider.shapeHelper.titleStyle)
                disclosureNameTitle.text = model.getNameLabel()
                disclosureName.applyTheme(themeProvider.shapeHelper.textTheme)
                disclosureName.text = identifier
            } else {
                disclosureNameTitle.visibility = View.GONE
                disclosureName.visibility = View.GONE
            }
        }
    }

    private fun bindDisclosureType(disclosure: DeviceStorageDisclosure) {
        binding?.run {
            val storageTypeLabel = model.getStorageTypeLabel(disclosure)

            if (storageTypeLabel != null) {
                disclosureTypeTitle.applyTheme(themeProvider.shapeHelper.titleStyle)
                disclosureTypeTitle.text = model.getTypeLabel()
                disclosureType.applyTheme(themeProvider.shapeHelper.textTheme)
                disclosureType.text = storageTypeLabel
            } else {
                disclosureTypeTitle.visibility = View.GONE
                disclosureType.visibility = View.GONE
            }
        }
    }

    private fun bindExpiration(disclosure: DeviceStorageDisclosure) {
        binding?.run {
            val text = model.getStoragePeriodText(disclosure)

            if (text != null) {
                disclosureExpirationTitle.applyTheme(themeProvider.shapeHelper.titleStyle)
                disclosureExpirationTitle.text = model.getExpirationLabel()
                disclosureExpiration.applyTheme(themeProvider.shapeHelper.textTheme)
                disclosureExpiration.text = text
            } else {
                disclosureExpirationTitle.visibility = View.GONE
                disclosureExpiration.visibility = View.GONE
            }
        }
    }

    private fun bindDomain(disclosure: DeviceStorageDisclosure) {
        binding?.run {
            val domain = model.getDomain(disclosure)

            if (domain != null) {
                disclosureDomainTitle.applyTheme(themeProvider.shapeHelper.titleStyle)
                disclosureDomainTitle.text = model.getDomainLabel()
                disclosureDomain.applyTheme(themeProvider.shapeHelper.textTheme)
                disclosureDomain.text = domain
            } else {
                disclosureDomainTitle.visibility = View.GONE
                disclosureDomain.visibility = View.GONE
            }
        }
    }

    private fun bindPurposes(disclosure: DeviceStorageDisclosure) {
        binding?.run {
            val purposeNames = model.getPurposeNames(disclosure)

            // An empty list hides the purposes row, just as a null value hides the other rows.
            if (purposeNames.isNotEmpty()) {
                disclosurePurposesTitle.applyTheme(themeProvider.shapeHelper.titleStyle)
                disclosurePurposesTitle.text = model.getUsedForPurposesLabel()

                // Let's create the bullet views
                purposeNames.forEachIndexed { childIndex, purposeName ->
                    val bulletItemView = BulletItemView(disclosurePurposes.context)
                    // The zero-based childIndex is passed with each name, and the bullets are
                    // added in list order.
                    bulletItemView.addItem(childIndex, purposeName)
                    disclosurePurposes.addView(bulletItemView)
                }

                // Layout is requested once, after all bullets are added, so the container measures
                // its new children.
                disclosurePurposes.requestLayout()
            } else {
                disclosurePurposesTitle.visibility = View.GONE
                disclosurePurposes.visibility = View.GONE
            }
        }
    }

    /**
     * Injection runs before super.onAttach. If component is null, the safe call skips injection
     * and model stays uninitialized.
     */
    override fun onAttach(context: Context) {
        (Didomi.getInstance().component)?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the root itself. Every bind
        // method does nothing while binding is null.
        return SelectedDisclosureContentBinding.inflate(
            inflater,
            container,
            false
        ).also {
            this.binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is bound if injection was skipped or there is no current disclosure, and the
        // views keep their inflated state.
        if (::model.isInitialized) {
            // With no current disclosure the method returns here, and not even the title is bound.
            val disclosure = model.getCurrentDisclosure() ?: return

            bindContent()
            bindDisclosureName(disclosure)
            bindDisclosureType(disclosure)
            bindDomain(disclosure)
            // Each bind method touches only its own views, so their order does not change the
            // result.
            bindExpiration(disclosure)
            bindPurposes(disclosure)
        }
    }

    private fun requestFocusAndAnnounce(view: TextView) {
        // Input focus comes first, then accessibility focus, then the event, so a screen reader
        // announces the title.
        view.requestFocus()
        // Accessibility focus is requested directly, with no action arguments, because input focus
        // alone does not move a screen reader's cursor.
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
    }
}
