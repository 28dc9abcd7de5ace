/*
 * Lets an outside listener see key-down events before the children do. A true return consumes the
 * event; otherwise normal dispatch continues.
 */
package io.didomi.sdk.view.ctv

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

class KeyInterceptFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onKeyInterceptListener: ((KeyEvent) -> Boolean)? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN reaches the listener, and every other action goes straight to normal
        // dispatch.
        if (event.action == KeyEvent.ACTION_DOWN) {
            onKeyInterceptListener?.let {
                if (it(event)) return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
