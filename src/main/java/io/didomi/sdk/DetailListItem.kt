/*
 * Models the rows of a detail list as a closed set of item kinds. Each kind carries a numeric
 * typeId whose default is a constant unique to that kind: Header 0, Title 1, Content 2, Footer
 * 100.
 */
package io.didomi.sdk

internal sealed class DetailListItem {
    abstract val typeId: Int
    /**
     * The same typeId widened to Long, recomputed on each read.
     */
    val typeIdLong get() = typeId.toLong()

    data class Title(
        val title: String,
        val listDescription: String,
        val vendorsCount: String,
        override val typeId: Int = DETAIL_ITEM_TYPE_ID_TITLE
    ) : DetailListItem() {
        companion object {
            const val DETAIL_ITEM_TYPE_ID_TITLE = 1
        }
    }

    data class Content(
        val list: CharSequence,
        override val typeId: Int = DETAIL_ITEM_TYPE_ID_CONTENT
    ) : DetailListItem() {
        companion object {
            const val DETAIL_ITEM_TYPE_ID_CONTENT = 2
        }
    }

    /**
     * Holds only typeId, so two Headers built with the default compare equal.
     */
    data class Header(
        override val typeId: Int = DETAIL_ITEM_TYPE_ID_HEADER
    ) : DetailListItem() {
        companion object {
            const val DETAIL_ITEM_TYPE_ID_HEADER = 0
        }
    }

    data class Footer(
        override val typeId: Int = DETAIL_ITEM_TYPE_ID_FOOTER
    ) : DetailListItem() {
        companion object {
            const val DETAIL_ITEM_TYPE_ID_FOOTER = 100
        }
    }
}
