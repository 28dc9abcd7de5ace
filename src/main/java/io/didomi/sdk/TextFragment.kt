/*
 * Shows a storage disclosure with a title, a description and a list text built by the injected
 * model. The binding exists only from onCreateView to onDestroyView. Content is filled only when
 * model has been set, and the title takes accessibility focus on each resume.
 */
package io.didomi.sdk

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal class TextFragment : Fragment() {

    lateinit var model: SpannableDescriptionBuilder

    private var binding: TvStorageDisclosureBinding? = null

    override fun onAttach(context: Context) {
        Didomi.getInstance().component?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TvStorageDisclosureBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is gone; later callbacks
        // then see null and skip their work.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        binding?.title?.apply {
            makeAccessibilityFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips filling when injection did not set model, which avoids the uninitialized lateinit
        // exception.
        if (::model.isInitialized) {
            binding?.let { binding ->
                binding.title.text = model.disclosureTitle
                binding.description.text = model.disclosureDescription
                binding.list.text = model.buildDescription()
            }
        }
    }

    companion object {
        fun newInstance() = TextFragment()
    }
}
