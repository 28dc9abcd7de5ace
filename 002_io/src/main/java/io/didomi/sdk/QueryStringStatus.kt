package io.didomi.sdk

/**
 * This gives copy() the same internal visibility as the constructor.
 */
@ConsistentCopyVisibility
internal data class QueryStringStatus internal constructor(
    @e2.c_2("consent") val consent: QueryStringItemsList,
    @e2.c_2("legitimate_interest") val legInt: QueryStringItemsList
)
