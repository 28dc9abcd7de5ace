/*
 * Base fragment for the TV QR code screen: it inflates a shared layout, binds the title, subtitle
 * and image views, and then asks the subclass to fill each one.
 */
package io.didomi.sdk.tv.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.LayoutIds
import io.didomi.sdk.ViewIds

internal abstract class BaseTvQrCodeFragment : Fragment() {

    protected lateinit var rootView: View

    protected lateinit var qrTitle : TextView

    protected lateinit var qrSubtitle : TextView

    protected lateinit var qrImage : ImageView

    abstract fun updateTitle()

    abstract fun updateSubtitle()

    abstract fun updateQrCode()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(LayoutIds.fragment_tv_qr_code, container, false)

        qrTitle = rootView.findViewById(ViewIds.qr_title)
        qrSubtitle = rootView.findViewById(ViewIds.qr_subtitle)
        qrImage = rootView.findViewById(ViewIds.qr_image)
        // The update hooks run only after all three views are bound, since subclasses write to
        // them; calling them earlier would throw on the uninitialized lateinit fields.
        updateTitle()
        updateSubtitle()
        updateQrCode()

        return rootView
    }

}
