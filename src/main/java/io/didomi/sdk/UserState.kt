/*
 * Holds the current user's auth, the auth params, a hash derived from the auth, an underage value
 * and a flag. A single snapshot slot lets a temporary user be applied and later rolled back:
 * saveCurrentUser copies params, underage, auth and flag, and revertUser restores them and clears
 * the slot. The params array is not part of the snapshot. The hash is recomputed whenever
 * setUserAuth runs, including during revertUser.
 */
package io.didomi.sdk

import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthParams

internal open class UserState {

    private var userAuthParams: UserAuthParams? = null
    private var underage: Boolean? = null
    private var userAuthParamsArray: Array<UserAuthParams>? = null
    private var userAuth: UserAuth? = null
    private var userHash: String? = null
    private var snapshot: TempUserParameters? = null
    private var flag: Boolean = false

    open fun getUserAuth(): UserAuth? = userAuth
    open fun getUserAuthParams(): UserAuthParams? = userAuthParams
    open fun getUserAuthParamsArray(): Array<UserAuthParams>? = userAuthParamsArray
    fun getUserHash(): String? = userHash
    open fun isFlagSet(): Boolean = flag
    open fun getUnderage(): Boolean? = underage

    open fun setUserAuth(userAuth: UserAuth?) {
        this.userAuth = userAuth
        // Setting the hash in the same setter keeps it matched to userAuth, and it is null when
        // the auth is null.
        this.userHash = userAuth?.toHashTag()
    }

    open fun setUserAuthParams(userAuthParams: UserAuthParams?) {
        this.userAuthParams = userAuthParams
    }

    open fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    open fun setUnderage(underage: Boolean?) {
        this.underage = underage
    }

    open fun setUserAuthParamsArray(userAuthParamsArray: Array<UserAuthParams>?) {
        this.userAuthParamsArray = userAuthParamsArray
    }

    open fun setUserParameters(userParameters: DidomiUserParameters) {
        // Underage is forced to false here, while the parameters' isUnderage drives the flag
        // instead; a null isUnderage counts as false.
        setUnderage(false)
        setUserAuthParams(userParameters.dcsUserAuth)
        setUserAuth(userParameters.userAuth)
        setFlag(userParameters.isUnderage == true)
    }

    open fun saveCurrentUser() {
        snapshot = TempUserParameters(getUserAuthParams(), getUnderage(), getUserAuth(), isFlagSet())
        Log.d("saveCurrentUser: $snapshot")
    }

    open fun revertUser() {
        // With no snapshot saved, nothing is restored; the slot is cleared either way, so a second
        // revert does nothing.
        snapshot?.let {
            Log.d("revertUser: $it")
            setUserAuthParams(it.dcsUserAuth)
            setFlag(it.overrideMainStorage == true)
            setUserAuth(it.userAuth)
            setUnderage(it.userIsUnderage)
        }
        snapshot = null
    }

    open fun reset() {
        setUserAuth(null)
        setUserAuthParams(null)
        setFlag(false)
        setUnderage(null)
        setUserAuthParamsArray(null)
        snapshot = null
    }

    /**
     * Unlike reset, this leaves the params array and the snapshot untouched, and it sets underage
     * to false rather than null.
     */
    open fun setUserAuthAndReset(userAuth: UserAuth) {
        setUserAuthParams(null)
        setUnderage(false)
        setFlag(false)
        setUserAuth(userAuth)
    }
}
