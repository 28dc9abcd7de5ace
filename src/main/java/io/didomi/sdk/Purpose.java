/*
 * Models one consent purpose. Gson fills the id, IAB id, name and the two descriptions from JSON
 * through the annotations. Category, essential, disabled and the two allow flags are transient
 * runtime state, set by the constructors and setters. The disabled flag masks both allow getters,
 * so a disabled purpose reports neither consent nor legitimate interest as allowed, whatever its
 * stored flags say. Equality and hashing rest on the id alone, so sets of purposes and getIds
 * collapse entries that share an id.
 */
package io.didomi.sdk;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.models.ConsentModel;
import io.didomi.sdk.purpose.PurposeCategory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A data class that represents a purpose
 */
public class Purpose extends ConsentModel {
    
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
    
    // Transient
    private transient PurposeCategory category;
    /**
     * Has no default here. Only the seven-argument constructor sets it, and the shorter
     * constructors pass false.
     */
    private transient boolean essential;
    /**
     * When true, isConsentAllowed and isLegitimateAllowed return false, while the stored flags
     * below keep their values for when it is cleared.
     */
    private transient boolean disabled = false;
    
    private transient boolean legitimateAllowed = false;
    private transient boolean consentAllowed = false;
    
    // Simple constructor
    public Purpose(String id, String iabId, String name, String description, boolean consentAllowed) {
        // Delegates with a null legal description, and the next constructor then passes essential
        // as false.
        this(id, iabId, name, description, null, consentAllowed);
    }
    
    // Constructor with the legal description
    public Purpose(String id, String iabId, String name, String description, String descriptionLegal,
            boolean consentAllowed) {
        this(id, iabId, name, description, descriptionLegal, consentAllowed, false);
    }
    
    // Complex constructor
    public Purpose(String id, String iabId, String name, String description, String
            descriptionLegal, boolean consentAllowed, boolean essential) {
        this.id = id;
        this.iabId = iabId;
        this.name = name;
        this.description = description;
        this.descriptionLegal = descriptionLegal;
        this.consentAllowed = consentAllowed;
        this.essential = essential;
    }
    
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
     * Builds a set, so two purposes with the same id yield one entry; an empty collection gives an
     * empty set.
     */
    public static Set<String> getIds(Collection<Purpose> purposes) {
        Set<String> ids = new HashSet<>();
        for (Purpose purpose : purposes) {
            ids.add(purpose.getId());
        }
        return ids;
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        
        if (!(o instanceof Purpose)) {
            return false;
        }
        
        Purpose p = (Purpose) o;
        // Only the ids are compared, so two purposes with different names or flags but the same id
        // are equal.
        return p.getId().equals(this.getId());
    }
    
    @Override
    public String getLabel() {
        return getName();
    }
    
    @Override
    public String getType() {
        return "purpose";
    }
    
    public PurposeCategory getCategory() {
        return category;
    }
    
    @Override
    public int hashCode() {
        // Hashes the id alone so that hashing stays consistent with equals.
        return id.hashCode();
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getIabId() {
        return iabId;
    }
    
    public boolean isConsentAllowed() {
        // Example: consentAllowed true with disabled true gives false; clearing disabled brings
        // back true without touching consentAllowed.
        return consentAllowed && !disabled;
    }
    
    public boolean isDisabled() {
        return disabled;
    }
    
    public boolean isLegitimateAllowed() {
        return legitimateAllowed && !disabled;
    }
    
    public boolean isEssential() {
        return essential;
    }
    
    public void setCategory(PurposeCategory category) {
        this.category = category;
    }
    
    public void setConsentAllowed(boolean consentAllowed) {
        this.consentAllowed = consentAllowed;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
    
    public void setLegitimateAllowed(boolean legitimateAllowed) {
        this.legitimateAllowed = legitimateAllowed;
    }
    
    public void setName(String name) {
        this.name = name;
    }
}
