/*
 * Builds a ConsentUiController by passing the given repositories, providers and SharedPreferences
 * straight to its constructor in the same order. The factory keeps no state of its own.
 */
package io.didomi.sdk

import android.content.SharedPreferences
import io.didomi.sdk.apiEvents.ApiEventsRepository

internal class SdkComponentFactory {

    /**
     * Creates a new controller on every call; nothing is cached between calls.
     */
    fun create(
        configurationRepository: ConfigurationRepository,
        eventsRepository: EventsRepository,
        apiEventsRepository: ApiEventsRepository,
        consentRepository: ConsentRepository,
        uiProvider: UiProvider,
        userChoicesInfoProvider: UserChoicesInfoProvider,
        sharedPreferences: SharedPreferences
    ): ConsentUiController {
        return ConsentUiController(
            configurationRepository,
            eventsRepository,
            apiEventsRepository,
            consentRepository,
            uiProvider,
            userChoicesInfoProvider,
            sharedPreferences
        )
    }
}
