package io.didomi.sdk.models

import e2.c_2

data class PrivacySignalsCurrentUserStatus(
    @c_2("state") private val state: State
) {
    data class State(
        @c_2("userStatus") private val userStatus: UserStatus
    ) {
        /**
         * Not the top-level UserStatus model; only purpose and vendor maps, both defaulting empty.
         */
        data class UserStatus(
            @c_2("purposes") private val purposes: Map<String, CurrentUserStatus.PurposeStatus> = emptyMap(),
            @c_2("vendors") private val vendors: Map<String, CurrentUserStatus.VendorStatus> = emptyMap()
        )
    }
}
