/*
 * Nests purpose and vendor status maps two levels deep, so Gson writes them as
 * {"state":{"userStatus":{"purposes":…,"vendors":…}}}.
 */
package io.didomi.sdk.models

import com.google.gson.annotations.SerializedName

data class PrivacySignalsCurrentUserStatus(
    @SerializedName("state") private val state: State
) {
    data class State(
        @SerializedName("userStatus") private val userStatus: UserStatus
    ) {
        /**
         * Missing purposes or vendors default to empty maps, but state and userStatus have no
         * default and must be given.
         */
        data class UserStatus(
            @SerializedName("purposes") private val purposes: Map<String, CurrentUserStatus.PurposeStatus> = emptyMap(),
            @SerializedName("vendors") private val vendors: Map<String, CurrentUserStatus.VendorStatus> = emptyMap()
        )
    }
}
