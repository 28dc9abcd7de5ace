package io.didomi.sdk

/**
 * The user's unsaved choices on the preferences screens, under the name their callers use: ConsentStatus2 holds them
 */
internal typealias UserChoicesInfoProvider = ConsentStatus2
