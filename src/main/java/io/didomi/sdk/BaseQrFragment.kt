/*
 * Hosts a QR-code screen built from TvQrCodeFragmentBinding. The view is inflated in onCreateView,
 * kept in binding while the view exists, and cleared in onDestroyView. After the view is created,
 * subclasses fill it through setupViews, setupContent and setupFooter, in that order. This happens
 * only if isSdkReady returns true; otherwise a warning is logged and no setup step runs.
 */
package io.didomi.sdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal abstract class BaseQrFragment : Fragment() {
    protected var binding: TvQrCodeFragmentBinding? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = TvQrCodeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // If no view is bound, the null-aware calls make this do nothing.
        binding?.title?.clearCollectionInfo()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState).run {
            // This return leaves onViewCreated itself, so none of the three setup steps run.
            if (!isSdkReady()) {
                Log.w("Didomi SDK is not correctly initialized, QR code cannot be displayed")
                return
            }

            setupViews()
            setupContent()
            setupFooter()
        }
    }

    abstract fun isSdkReady(): Boolean

    abstract fun setupViews()

    abstract fun setupContent()

    abstract fun setupFooter()

    internal companion object
}
