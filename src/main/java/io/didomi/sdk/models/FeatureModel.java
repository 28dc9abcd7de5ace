/*
 * Gson-mapped feature entry; each private field is filled from the JSON key named in its
 * annotation. Its type key "feature" feeds the key builders in ConsentItem.
 */
package io.didomi.sdk.models;

import com.google.gson.annotations.SerializedName;

public class FeatureModel extends ConsentItem {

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
     * Printing or concatenating a feature yields only its id. Gson leaves the id null when the
     * JSON omits it.
     */
    @Override
    public String toString() {
        return id;
    }

    @Override
    public String getTypeKey() {
        return "feature";
    }
}
