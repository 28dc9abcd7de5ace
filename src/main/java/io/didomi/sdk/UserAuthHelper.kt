/*
 * Tags a UserAuth with "#" plus its hashCode, e.g. 42 gives "#42" and -5 gives "#-5".
 */
package io.didomi.sdk

import io.didomi.sdk.user.model.UserAuth

internal fun UserAuth.toHashTag(): String {
    return "#" + hashCode()
}
