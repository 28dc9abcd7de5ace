package io.didomi.sdk

/**
 * A sealed class that represents different types of list items.
 *
 * Each subclass represents a different type of item that can be displayed,
 * and contains the data necessary to render that item.
 */
sealed class ListItem {

    /**
     * The type of the list item.
     */
    abstract val typeId: Int

    /**
     * The ID of the list item.
     */
    open val itemId: Long get() = typeId.toLong()

    /**
     * This data class represents a header item.
     */
    internal data class Header(
        override val typeId: Int = 0
    ) : ListItem() {

        // The empty companion lets extension functions be declared on ListItem.Header.
        internal companion object;
    }

    /**
     * This data class represents a title item.
     */
    internal data class Title(
        val title: String,
        val subtitle: String,
        override val typeId: Int = 1
    ) : ListItem() {

        internal companion object;
    }

    /**
     * This data class represents a content item.
     */
    internal data class Item(
        val label: String,
        val description: String,
        val accessibilityDescription: String? = null,
        val showDivider: Boolean = true,
        override val typeId: Int = 2
    ) : ListItem() {
        /**
         * The sum is done in Long, so it cannot overflow Int. For example, typeId 2 with hashes 10
         * and 20 gives 32. Items with equal label and description share an id.
         */
        override val itemId: Long
            get() = typeId.toLong() + label.hashCode() + description.hashCode()

        internal companion object;
    }

    /**
     * This data class represents a footer item.
     */
    data class Footer(
        override val typeId: Int = 100
    ) : ListItem() {

        internal companion object;
    }
}
