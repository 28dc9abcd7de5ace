/*
 * Base for consent items whose translation keys join the subclass type key and id. For example,
 * type "feature" with id "1" gives "feature_1_name".
 */
package io.didomi.sdk.models;

public abstract class ConsentItem {

    public abstract String getId();

    public abstract String getTypeKey();

    public String getNameKey() {
        return getTypeKey() + "_" + getId() + "_name";
    }

    public abstract String getName();

    public String getDescriptionKey() {
        return getTypeKey() + "_" + getId() + "_description";
    }

    /**
     * Uses the same prefix with "_description_legal", e.g. "feature_1_description_legal".
     */
    public String getDescriptionLegalKey() {
        return getTypeKey() + "_" + getId() + "_description_legal";
    }

    public abstract String getDescriptionLegal();
}
