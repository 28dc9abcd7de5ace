/*
 * A bottom sheet that lists the SDK's storage disclosures. onAttach injects the model, theme and
 * sheet state. onViewCreated then fills in the title, the description, one row per storage key
 * with its duration, and a close button. It also registers with the dismiss helper, so the sheet
 * closes together with the preferences. show adds at most one instance, found by its tag.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import javax.inject.Inject

/**
 * The details sheet that the purposes list's bulk action opens: the SDK's own storage (each key and
 * its duration) with a button that closes it. It closes with the preferences.
 */
internal class ActionRow : DidomiBottomSheetDialogFragment() {

    @Inject
    lateinit var model: DataProcessingDetailViewModel

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var uiProvider: ConsentSheetState

    private val dismissHelper = FragmentDismissHelper()

    override fun getThemeConfig(): ThemeProvider = themeProvider

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach. When the lookup returns null, inject is skipped
        // and the lateinit fields stay unset.
        getComponentOrDismiss(this)?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.didomi_fragment_action_row, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading an unset model would throw, so the sheet closes instead.
        if (!::model.isInitialized) {
            dismiss()
            return
        }
        ViewCompat.requireViewById<TextView>(view, R.id.text_action_row_title).text = model.disclosureTitle
        ViewCompat.requireViewById<TextView>(view, R.id.text_action_row_description).text = model.disclosureDescription
        val list = ViewCompat.requireViewById<LinearLayout>(view, R.id.list_action_row_items)
        // Each key and duration pair adds one row. An empty list leaves only the title,
        // description and button.
        for ((key, duration) in model.getStorageItems()) {
            ViewSdkStorageDisclosureItemBinding.inflate(layoutInflater, list, false).apply {
                title.text = key
                this.duration.text = duration
                list.addView(root)
            }
        }
        ViewCompat.requireViewById<Button>(view, R.id.button_action_row_close).apply {
            text = model.buildDisclosureButtons().closeLabel
            setOnClickListener { dismiss() }
        }
        // Registered here and released in onDestroyView, so each view lifetime holds exactly one
        // registration.
        dismissHelper.registerForPreferencesState(this, uiProvider)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissHelper.unregister()
    }

    companion object {
        private const val TAG = "ActionRow"

        fun show(fragmentManager: FragmentManager) {
            // A second call while the sheet is present only logs a warning.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                ActionRow().show(fragmentManager, TAG)
            } else {
                Log.w("Fragment with tag '$TAG' is already present")
            }
        }
    }
}
