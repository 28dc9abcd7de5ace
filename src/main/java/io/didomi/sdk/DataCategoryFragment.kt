/*
 * Shows the name, legal title and description of one data category on the TV vendor details
 * screen. The category id travels in the fragment arguments set by newInstance. The view model is
 * injected in onAttach and given the id when the view is created. Focus for accessibility goes to
 * the title each time the fragment resumes.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class DataCategoryFragment : Fragment() {

    companion object {

        fun newInstance(dataCategoryId: String): DataCategoryFragment {
            return DataCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString("data_category", dataCategoryId)
                }
            }
        }
    }

    lateinit var model: TvVendorDetailsViewModel

    private var binding: FragmentTvVendorDataCategoryBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the model is set before any later lifecycle
        // callback reads it.
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentTvVendorDataCategoryBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the view after it is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        binding?.title?.apply { makeAccessibilityFocus() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If injection did not set the model, the view stays empty instead of crashing.
        if (::model.isInitialized) {
            // A fragment created without newInstance has no id and fails here.
            val dataCategoryId = arguments?.getString("data_category")
                ?: throw IllegalArgumentException("Missing data_category parameter")

            model.setSelectedCategory(dataCategoryId)
            binding?.apply {
                title.text = model.categoryName
                subtitle.text = model.purposeLegalDescriptionTitle
                description.text = model.categoryDescription
            }
        }
    }
}
