package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

/**
 * One source and one regulation apply to every user in the batch.
 */
@Keep
data class BatchSyncRequest(
    @c_2("source")
    val source: RequestSource,

    @c_2("regulation")
    val regulation: String,

    @c_2("users")
    val users: List<BatchRequestUser>
)
