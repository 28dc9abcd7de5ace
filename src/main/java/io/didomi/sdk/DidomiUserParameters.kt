/*
 * Base set of login parameters: the user's auth, optional extra auth params, an activity and an
 * underage flag.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams

@Keep
open class DidomiUserParameters @JvmOverloads constructor(
    open val userAuth: UserAuth,
    open val dcsUserAuth: UserAuthParams? = null,
    open val activity: FragmentActivity? = null,
    open val isUnderage: Boolean? = null
)
