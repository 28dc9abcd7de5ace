package io.didomi.sdk.user.sync.model

import androidx.annotation.Keep
import e2.c_2

/**
 * data is nullable, so callers must handle null as well as empty.
 */
@Keep
data class BatchSyncResponse(
    @c_2("data")
    val data: List<BatchResponseItem>?
)
