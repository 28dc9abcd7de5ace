package io.didomi.sdk

/**
 * The rows of the TV user information screen (UserInformationViewModel builds them, UserInfoAdapter shows them):
 * [id] is the row's view type, [itemId] its stable id.
 */
internal sealed class UserInfoListItem {
    abstract val id: Int
    open val itemId: Long get() = id.toLong()

    class Header(override val id: Int = 0) : UserInfoListItem()

    data class TitleItem(val title: String, val subtitle: String, override val id: Int = 1) : UserInfoListItem()

    data class ContentItem(
        val label: String,
        val description: String,
        val accessibilityDescription: String? = null,
        val showDivider: Boolean = true,
        override val id: Int = 2
    ) : UserInfoListItem() {
        override val itemId: Long get() = id + 10L * label.hashCode()
    }

    class Footer(override val id: Int = 100) : UserInfoListItem()
}
