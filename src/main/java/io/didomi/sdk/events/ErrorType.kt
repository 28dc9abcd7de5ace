package io.didomi.sdk.events

/**
 * Kind of error carried by an ErrorEvent
 */
enum class ErrorType {
    CONFIG_FILE_ERROR,
    INVALID_API_KEY,
    NULL_PROPERTY,
    WEB_SDK_ERROR
}
