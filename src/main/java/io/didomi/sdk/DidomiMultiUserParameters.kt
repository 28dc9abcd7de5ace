/*
 * Bundles the parameters for a login that also lists further users to keep in step, and adds a
 * flag for overriding main storage. Shared fields go up to DidomiUserParameters, which declares
 * them open so they can be overridden here. equals, hashCode and toString are written by hand
 * because a data class compares, hashes and prints an Array property by reference.
 */
package io.didomi.sdk

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams

@Keep
data class DidomiMultiUserParameters @JvmOverloads constructor(
    override val userAuth: UserAuth,
    override val dcsUserAuth: UserAuthParams? = null,
    val synchronizedUsers: Array<UserAuthParams>? = null,
    override val activity: FragmentActivity? = null,
    override val isUnderage: Boolean? = null,
    val overrideMainStorage: Boolean = true
) : DidomiUserParameters(
    userAuth = userAuth,
    dcsUserAuth = dcsUserAuth,
    activity = activity,
    isUnderage = isUnderage
) {
    /**
     * Lets callers pass the synchronized users as a List, which is copied into an array;
     * overrideMainStorage keeps its default of true.
     */
    constructor(
        userAuth: UserAuth,
        dcsUserAuth: UserAuthParams? = null,
        synchronizedUsers: List<UserAuthParams>,
        activity: FragmentActivity? = null,
        isUnderage: Boolean? = null
    ) : this(
        userAuth = userAuth,
        dcsUserAuth = dcsUserAuth,
        synchronizedUsers = synchronizedUsers.toTypedArray(),
        activity = activity,
        isUnderage = isUnderage
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DidomiMultiUserParameters

        if (userAuth != other.userAuth) return false
        if (dcsUserAuth != other.dcsUserAuth) return false
        // Two null arrays count as equal and a single null does not; otherwise the arrays must
        // match element by element, in order.
        if (synchronizedUsers != null) {
            if (other.synchronizedUsers == null) return false
            if (!synchronizedUsers.contentEquals(other.synchronizedUsers)) return false
        } else if (other.synchronizedUsers != null) return false
        if (activity != other.activity) return false
        if (isUnderage != other.isUnderage) return false
        if (overrideMainStorage != other.overrideMainStorage) return false

        return true
    }

    /**
     * Folds each property with the usual 31 multiplier, so instances that are equal under equals
     * get the same hash.
     */
    override fun hashCode(): Int {
        var result = userAuth.hashCode()
        result = 31 * result + (dcsUserAuth?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check in equals, so two distinct arrays
        // holding the same users hash alike.
        result = 31 * result + (synchronizedUsers?.contentHashCode() ?: 0)
        result = 31 * result + (activity?.hashCode() ?: 0)
        result = 31 * result + (isUnderage?.hashCode() ?: 0)
        result = 31 * result + overrideMainStorage.hashCode()
        return result
    }

    /**
     * contentToString prints the array's elements rather than its identity.
     */
    override fun toString(): String {
        return "DidomiMultiUserParameters(userAuth=$userAuth, dcsUserAuth=$dcsUserAuth, synchronizedUsers=${synchronizedUsers?.contentToString()}, activity=$activity, isUnderage=$isUnderage, overrideMainStorage=$overrideMainStorage)"
    }
}
