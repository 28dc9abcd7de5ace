/*
 * Sealed list rows whose view type comes from a mutable typeId, defaulting to 1 to 4 by subclass,
 * and whose itemId defaults to that view type, so rows of one kind share an id unless they
 * override it.
 */
package io.didomi.sdk

internal sealed class ListItem4 {

    abstract val viewType: Int

    open val itemId: Long
        get() = viewType.toLong()

    data class Header(var typeId: Int = 1) : ListItem4() {

        override val viewType: Int
            get() = typeId
    }

    data class Title(val title: String, val subtitle: String, val isIAB: Boolean, var typeId: Int = 2) : ListItem4() {

        override val viewType: Int
            get() = typeId
    }

    data class Description(val title: String, val description: String? = null, var typeId: Int = 3) : ListItem4() {

        /**
         * Adds the title hash so descriptions differ by title; for example Description("A") gives
         * 3 + 65 = 68.
         */
        override val itemId: Long
            get() = super.itemId + title.hashCode()

        override val viewType: Int
            get() = typeId
    }

    data class Footer(var typeId: Int = 4) : ListItem4() {

        override val viewType: Int
            get() = typeId
    }
}
