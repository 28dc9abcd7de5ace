/*
 * Models a ui.action API event for a changed sensitive personal info setting; callers give user
 * and source, the other fields default, and the timestamp is read at construction.
 */
package io.didomi.sdk.apiEvents

import androidx.annotation.Keep
import io.didomi.sdk.ApiEvent
import io.didomi.sdk.Clock

/**
 * Stops code shrinking from removing or renaming this class and its members.
 */
@Keep
internal data class UIActionSensitivePersonalInfoChangedApiEvent(
    override val type: String = "ui.action",
    override val timestamp: String = Clock.now().toString(),
    override val rate: Float = 1.0f,
    override val user: User,
    override val source: Source,
    override val parameters: UIActionApiEventParameters? = UIActionApiEventParameters(
        action = "preferences.spichanged"
    )
) : ApiEvent
