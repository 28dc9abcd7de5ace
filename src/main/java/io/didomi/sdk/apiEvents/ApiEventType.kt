package io.didomi.sdk.apiEvents

/**
 * The kinds of API events: each is tracked once per instance of ApiEventsRepository
 */
internal enum class ApiEventType {
    PAGE_VIEW,
    CONSENT_ASKED,
    CONSENT_GIVEN,
    SYNC_ACKNOWLEDGED,
    UI_ACTION_SHOWN_PURPOSES,
    UI_ACTION_SHOWN_VENDORS,
    UI_ACTION_PURPOSE_CHANGED,
    UI_ACTION_PURPOSE_CATEGORY_CHANGED,
    UI_ACTION_VENDOR_CHANGED
}
