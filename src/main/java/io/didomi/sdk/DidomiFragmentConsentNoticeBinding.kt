package io.didomi.sdk

/**
 * The popup notice binds the same layout as the bottom-sheet notice, and NoticeViewController takes
 * either as a ConsentNoticeBinding.
 */
internal typealias DidomiFragmentConsentNoticeBinding = ConsentNoticeBinding
