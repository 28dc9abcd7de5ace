/*
 * Builds one category screen in a fixed order: onAttach injects the view model, onViewCreated
 * reads the category from the arguments, passes it to the model and fills a vertically centred
 * list from the model's screen items. The anonymous listener is the only way back from the list.
 * Focus moves are saved in the model, clicks push a detail fragment, and bulk toggles write
 * through the model before the adapter is refilled.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.ctv.CenterLayoutManager
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

/**
 * TV screen of one purpose category (TVPreferencesFragment opens it): the category's title, description, bulk
 * toggle and purposes (PurposesViewModel.getCategoryScreenItems); a purpose opens its detail.
 */
internal class TVPurposeListFragment : Fragment(), BackHandlingFragment {

    @Inject
    lateinit var model: PurposesViewModel

    @Inject
    lateinit var uiProvider: ConsentSheetState

    /**
     * Set only between onCreateView and onDestroyView; every use goes through a null-safe call, so
     * a callback after the view is gone does nothing.
     */
    private var binding: TvPurposeCategoryBinding? = null

    private val adapterListener = object : PurposeItemsAdapter.Listener {
        override fun onItemUpdated(additionalDataProcessingIndex: Int, dataProcessing: DataProcessing) = Unit

        // Kept in the model so requestInitialFocus can later put focus back on this row.
        override fun onItemFocused(position: Int) = model.setCategorySectionPosition(position)

        override fun onItemClicked(item: ListItem3) {
            // Only purpose rows open a detail; any other item kind returns here.
            val purpose = (item as? ListItem3.Purpose)?.purpose ?: return
            // add leaves whatever the secondary container already holds in place, and the named
            // back stack entry lets Back remove the detail again.
            parentFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.didomi_enter_from_right, R.anim.didomi_fade_out, R.anim.didomi_fade_in, R.anim.didomi_exit_to_right)
                .add(R.id.container_ctv_preferences_secondary, ConsentPurposeFragment.newInstance(purpose))
                .addToBackStack("TVPurposeDetailFragment")
                .commit()
        }

        override fun onBulkToggled(enabled: Boolean) {
            val category = model.selectedCategoryData.value ?: return
            // Once the model has applied the state, the bulk row and the purpose rows are both
            // re-read, so the toggles on screen match it.
            model.applyCategoryChange(category, if (enabled) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED)
            (binding?.list?.adapter as? PurposeItemsAdapter)?.apply {
                replaceBulk(model.getCategoryToggleItem())
                replacePurposes(model.categoryPurposeItems.toMutableList())
            }
        }

        override fun onStorageClick() = Unit

        override fun onLeftKeyPressed() = Unit
    }

    override fun onAttach(context: Context) {
        // With no component the model stays unset, which onViewCreated checks before touching it.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TvPurposeCategoryBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::model.isInitialized) return
        // API 33 and up use the typed getParcelable; requireArguments throws if the fragment was
        // built without newInstance and has no arguments.
        val category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(CATEGORY_ARG_KEY, PurposeCategory::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(CATEGORY_ARG_KEY)
        }
        model.setSelectedCategory(category)
        binding?.list?.apply {
            adapter = PurposeItemsAdapter(adapterListener, model.getCategoryScreenItems().toMutableList())
            layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun requestInitialFocus() {
        // post defers the lookup until queued UI work has run; a row that is not laid out gives
        // null, and then nothing gets focus.
        binding?.list?.let { it.post { it.layoutManager?.findViewByPosition(model.getCategorySectionPosition())?.requestFocus() } }
    }

    companion object {
        private const val CATEGORY_ARG_KEY = "category"

        fun newInstance(category: PurposeCategory) = TVPurposeListFragment().apply {
            arguments = Bundle().apply { putParcelable(CATEGORY_ARG_KEY, category) }
        }
    }
}
