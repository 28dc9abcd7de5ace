package io.didomi.sdk

/**
 * The theme provider its callers name: ConsentValueC reads the theme from the configuration.
 */
internal typealias ThemeProvider = ConsentValueC
