/*
 * Gson-mapped special purpose entry whose getters return the deserialized values unchanged, null
 * when absent from the JSON. Its "special_purpose" type key yields keys such as
 * "special_purpose_1_description".
 */
package io.didomi.sdk.models;

import com.google.gson.annotations.SerializedName;

public class SpecialPurposeModel extends ConsentItem {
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

    @Override
    public String getTypeKey() {
        return "special_purpose";
    }
}
