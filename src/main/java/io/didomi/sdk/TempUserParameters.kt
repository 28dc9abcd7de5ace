/*
 * Data holder for user authentication, storage override and underage settings; only dcsUserAuth
 * can be reassigned.
 */
package io.didomi.sdk

import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams

data class TempUserParameters(var dcsUserAuth: UserAuthParams?, val overrideMainStorage: Boolean?,
                              val userAuth: UserAuth?, val userIsUnderage: Boolean)
