/*
 * Prunes a purpose-category list in place and returns a copy of what remains. Entries are visited
 * in list order, and two sets record the category ids and purpose ids already kept, so a later
 * duplicate is dropped and the first occurrence wins. The private checks return true for entries
 * to discard, and Unknown types are always discarded.
 */
package io.didomi.sdk

import io.didomi.sdk.purpose.common.model.PurposeCategory

internal fun MutableList<PurposeCategory>.filterCategories(availablePurposeIds: Set<String>): List<PurposeCategory> {
    val excludedCategories = mutableSetOf<String>()
    val excludedPurposes = mutableSetOf<String>()
    val toRemove = mutableSetOf<PurposeCategory>()

    // Take available ids a and b, and a top-level purpose a followed by category c1 holding
    // purposes a, b and x. Purpose a is kept. Category c1 keeps only b, because a was already kept
    // and x is not available.
    this.forEach { category ->
        val type = category.getType()
        if (category.isCategoryVisible(
                excludedCategories = excludedCategories,
                excludedPurposes = excludedPurposes,
                availablePurposeIds = availablePurposeIds
            )) {
            toRemove += category
            return@forEach
        }

        // A kept purpose has its purposeId recorded and loses any children.
        if (type == PurposeCategory.Type.Purpose) {
            excludedPurposes.add(category.purposeId)
            if (category.children.isNotEmpty()) {
                category.children.clear()
            }
            return@forEach
        }

        if (type == PurposeCategory.Type.Category) {
            excludedCategories.add(category.id)
        }

        val toRemoveChildren = mutableSetOf<PurposeCategory>()
        category.children.forEach { purposeItem ->
            if (purposeItem.isPurposeVisible(
                    excludedPurposes,
                    availablePurposeIds
                )
            ) {
                toRemoveChildren.add(purposeItem)
            } else {
                excludedPurposes.add(purposeItem.purposeId)
            }
        }

        category.children.removeAll(toRemoveChildren)

        // A category whose children were all dropped is removed as well.
        if (category.children.isEmpty()) {
            toRemove += category
        }
    }

    this.removeAll(toRemove)

    return this.toList()
}

private fun PurposeCategory.isCategoryVisible(
    excludedCategories: Set<String>,
    excludedPurposes: Set<String>,
    availablePurposeIds: Set<String>
): Boolean {
    val type = this.getType()
    return when (type) {
        PurposeCategory.Type.Category -> {
            // A category entry needs a non-empty id and an empty purposeId, and a repeated id is
            // discarded.
            this.id.isEmpty() || this.purposeId.isNotEmpty() || excludedCategories.contains(this.id)
        }

        PurposeCategory.Type.Purpose -> {
            this.isCategoryLinked(
                excludedPurposes = excludedPurposes,
                availablePurposeIds = availablePurposeIds
            )
        }

        PurposeCategory.Type.Unknown -> true
    }
}

private fun PurposeCategory.isPurposeVisible(
    excludedPurposes: Set<String>,
    availablePurposeIds: Set<String>
): Boolean {
    val type = this.getType()
    return when (type) {
        PurposeCategory.Type.Purpose -> {
            this.isCategoryLinked(
                excludedPurposes = excludedPurposes,
                availablePurposeIds = availablePurposeIds
            )
        }

        // Nested categories and Unknown entries inside a category are always removed.
        PurposeCategory.Type.Category -> true
        PurposeCategory.Type.Unknown -> true
    }
}

private fun PurposeCategory.isCategoryLinked(
    excludedPurposes: Set<String>,
    availablePurposeIds: Set<String>
): Boolean {
    // A purpose entry stays only when its id is empty and its purposeId is non-empty, not yet
    // kept, and present in availablePurposeIds.
    return this.id.isNotEmpty() || this.purposeId.isEmpty() ||
            excludedPurposes.contains(this.purposeId) || !availablePurposeIds.contains(this.purposeId)
}

internal fun PurposeCategory.getType(): PurposeCategory.Type {
    return PurposeCategory.Type.fromString(this.typeAsString)
}
