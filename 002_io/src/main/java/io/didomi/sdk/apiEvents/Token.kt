package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import e2.c_2
import io.didomi.sdk.consent.model.ConsentChoices

@Keep
internal data class Token(
    @c_2("user_id")
    val userId: String?,
    @c_2("user_id_type")
    val userIdType: String,
    @c_2("created")
    val created: String?,
    @c_2("updated")
    val updated: String?,
    @c_2("issuer")
    val issuer: String = "didomi",
    @c_2("purposes")
    val purposes: ConsentChoices,
    @c_2("purposes_li")
    val legitimatePurposes: ConsentChoices,
    @c_2("vendors")
    val vendors: ConsentChoices,
    @c_2("vendors_li")
    val vendorsLegInt: ConsentChoices,
)
