/*
 * Gson-mapped special feature entry that, unlike the feature and special purpose models, also
 * exposes its description and iabId. Its "special_feature" type key produces keys such as
 * "special_feature_1_name".
 */
package io.didomi.sdk.models;

import com.google.gson.annotations.SerializedName;

public class SpecialFeatureModel extends ConsentItem {

    @SerializedName("id")
    private String id;

    @SerializedName("iabId")
    private String iabId;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("descriptionLegal")
    private String descriptionLegal;

    @Override
    public String getDescriptionLegal() {
        return descriptionLegal;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the raw JSON description. The translation key for it comes from getDescriptionKey
     * instead.
     */
    public String getDescription() {
        return description;
    }

    public String getIabId() {
        return iabId;
    }

    @Override
    public String getTypeKey() {
        return "special_feature";
    }
}
