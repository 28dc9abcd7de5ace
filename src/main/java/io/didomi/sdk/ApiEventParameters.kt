package io.didomi.sdk

/**
 * The parameters an API event carries
 */
interface ApiEventParameters
