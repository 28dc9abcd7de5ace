package io.didomi.sdk

/**
 * Values the host may set for the configuration request (the config version, the environment and
 * the regulation); none is set by default
 */
open class LocalPropertiesRepository {
    open var version: String? = null
    open var environment: String? = null
    open var regulation: String? = null
}
