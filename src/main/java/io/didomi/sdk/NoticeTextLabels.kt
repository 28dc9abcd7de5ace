package io.didomi.sdk

/**
 * The text keys the notice falls back to when its configuration gives no text: title keys the agree
 * button, agreeLabel the notice text, disagreeLabel the notice title and description the learn-more
 * button.
 */
internal open class NoticeTextLabels(
    val title: String,
    val agreeLabel: String,
    val disagreeLabel: String,
    val description: String
)

/** The notice's keys under GDPR and any regulation but CCPA */
internal object DefaultTextLabels : NoticeTextLabels("agree", "notice_text", "notice_title", "learn_more")

/** The notice's keys under CCPA */
internal object ConfigTextLabels : NoticeTextLabels("agree_ccpa", "notice_text_ccpa", "notice_title_ccpa", "learn_more_ccpa")
