/*
 * Delivers the app logo through one of three callbacks: a drawable resource named by the
 * configured logo URL, a bitmap downloaded from that URL, or a no-logo signal. updateLogo checks
 * those in that order. For a web URL with no stored outcome, it observes two LiveData holders for
 * the lifecycle owner and starts the download, and the result stays in those holders for later
 * calls.
 */
package io.didomi.sdk

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LogoProvider(
    private val configurationRepository: ConfigurationRepository,
    contextHelper: SdkUrlConfig,
    private val imageUrlLoader: BitmapLoader,
    private val coroutineDispatcher: CoroutineDispatcher
) {

    /**
     * Returns the Job of the started download, or Unit otherwise.
     */
    fun updateLogo(
        lifecycleOwner: LifecycleOwner,
        onBitmap: (bitmap: Bitmap) -> Unit,
        onResource: (resource: Int) -> Unit,
        onNoLogo: () -> Unit
    ): Any {
        // Check first if logo available as a resource
        if (logoResource != Resources.ID_NULL) {
            onResource(logoResource)
            return Unit
        }

        // Check if logo available as a downloaded bitmap
        logoBitmap.value?.let { bitmap ->
            onBitmap(bitmap)
            return Unit
        }

        // Check if we already know that logo is not available for given URL
        if (logoMissing.value == true) {
            onNoLogo()
            return Unit
        }

        return if (isWebUrl(logoUrl)) {
            // Observe the logo until it is loaded or known to be missing
            observeLogo(lifecycleOwner, onBitmap, onNoLogo)

            CoroutineScope(coroutineDispatcher).launch {
                // Otherwise load a bitmap using given URL
                loadLogoFromUrl()
            }
        } else {
            onNoLogo()
        }
    }

    /**
     * Resources.ID_NULL, which is 0, means no drawable matches, so updateLogo falls through to the
     * stored bitmap.
     */
    private val logoResource: Int by lazy {
        contextHelper.getDrawableResourceId(configurationRepository.appConfiguration.app.logoUrl)
    }
    private val logoUrl: String by lazy {
        configurationRepository.appConfiguration.app.logoUrl
    }
    private val logoBitmap = MutableLiveData<Bitmap>()
    private val logoMissing = MutableLiveData<Boolean>()

    private suspend fun loadLogoFromUrl() {
        val result = imageUrlLoader.loadBitmap(BitmapLoader.Param(logoUrl))
        if (result.isFailure) {
            Log.e("Error loading logo from $logoUrl", result.err)
            logoMissing.value = true
        } else {
            logoBitmap.value = result.result
        }
    }

    private fun observeLogo(
        lifecycleOwner: LifecycleOwner,
        onBitmap: (Bitmap) -> Unit,
        onNoLogo: () -> Unit
    ) {
        // LiveData passes a held value to a newly active observer, so a logo loaded in the
        // meantime still arrives.
        this.logoBitmap.observe(lifecycleOwner) { bitmap ->
            onBitmap(bitmap)
        }

        // False or null never calls onNoLogo; only a failed load sets true.
        this.logoMissing.observe(lifecycleOwner) { isMissing ->
            if (isMissing == true) {
                onNoLogo()
            }
        }
    }

    fun removeObservers(lifecycleOwner: LifecycleOwner) {
        logoBitmap.removeObservers(lifecycleOwner)
        logoMissing.removeObservers(lifecycleOwner)
    }
}
