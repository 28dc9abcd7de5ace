package com.rentavik.lib.util;

import java.util.List;

/**
 * <p>
 * Class represents the result information about the validation process done by {@code
 * ManifestValidator} class.
 * </p>
 */
public final class ValidationResult {
    private List<String> missingActivities;
    private List<String> missingPermissions;

    ValidationResult(List<String> missingActivities, List<String> missingPermissions) {
        this.missingActivities = missingActivities;
        this.missingPermissions = missingPermissions;
    }

    /**
     * <p>
     * Returns list of activities that were specified to be checked but not found in the checked data source.
     * </p>
     *
     * @return list of missing activities
     */
    public final List<String> getMissingActivities() {
        return missingActivities;
    }

    final void setMissingActivities(List<String> missingActivity) {
        this.missingActivities = missingActivity;
    }

    /**
     * <p>
     * Returns list of permissions that were specified to be checked but not found in the checked data source.
     * </p>
     *
     * @return list of missing permissions
     */
    public final List<String> getMissingPermissions() {
        return missingPermissions;
    }

    final void setMissingPermissions(List<String> missingPermissions) {
        this.missingPermissions = missingPermissions;
    }
}
