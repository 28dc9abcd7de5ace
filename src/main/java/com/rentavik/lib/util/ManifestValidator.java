package com.rentavik.lib.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * This class is intended to validate the correctness of application manifest file.
 * Manifest file must contain all needed permissions and activities for Rentavik SDK
 * to work properly.
 * </p>
 */
public final class ManifestValidator {
    private static final String TAG = "ManifestValidator";
    private static final LoggerExt logger = LoggerExt.getInstance();
    private static boolean validated;

    private static List<String> missingPermissions;
    private static List<String> missingActivities;

    /**
     * This list defines permissions that are necessary to Rentavik SDK.
     */
    private static final List<String> requiredPermissions = Arrays.asList(new String[] {
        android.Manifest.permission.INTERNET,
        android.Manifest.permission.READ_PHONE_STATE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    });

    private static final List<String> requiredActivities = Arrays.asList(new String[] {
        "com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity"
    });

    private ManifestValidator() {
        super();
    }

    /**
     * <p>
     * Checks the availability of "activities" in the manifest data and it's accordance with
     * activities there actually specified in the manifest file.
     * </p>
     *
     * @param packageInfo parsed manifest file
     * @param providedActivityNames list of activities that must be specified in the manifest file
     * @return list of activities that must be specified but are missing in the manifest
     */
    private static List<String> checkActivities(PackageInfo packageInfo, List<String> providedActivityNames) {
        if (packageInfo.activities == null || providedActivityNames == null) {
            return providedActivityNames;
        }
        return validate(providedActivityNames, selectActivityNames(packageInfo.activities));
    }

    /**
     * <p>
     * Checks the availability of "permissions" in the manifest data and it's accordance with
     * permissions there actually specified in the manifest file.
     * </p>
     *
     * @param packageInfo parsed manifest file
     * @param providedPermissions list of permissions that must be specified in the manifest file
     * @return list of permissions that must be specified but are missing in the manifest
     */
    private static List<String> checkPermissions(PackageInfo packageInfo, List<String> providedPermissions) {
        if (packageInfo.requestedPermissions == null || providedPermissions == null) {
            return providedPermissions;
        }
        return validate(providedPermissions, Arrays.asList(packageInfo.requestedPermissions));
    }

    /**
     * <p>
     * This validation method is aimed for checking of AndroidManifest.xml file
     * for consistency with application requirements.
     * </p>
     *
     * @param context context to read the package information from.
     * @param providedActivities activities that should be specified in the manifest.
     * @param providedPermissions permissions that should be specifies in the manifest.
     * @throws NameNotFoundException if manifest file not found to be read.
     * @return validation result.
     */
    public static ValidationResult customValidate(Context context, List<String> providedActivities,
            List<String> providedPermissions) throws NameNotFoundException {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        ValidationResult result = new ValidationResult(providedActivities, providedPermissions);
        if (packageInfo != null) {
            result.setMissingPermissions(checkPermissions(packageInfo, providedPermissions));
            result.setMissingActivities(checkActivities(packageInfo, providedActivities));
        } else {
            logger.warn(TAG, "Could not read package info. Package info is null.");
        }

        return result;
    }

    /**
     * <p>
     * This validation method is aimed for checking of AndroidManifest.xml file
     * for consistency with application requirements.
     * </p>
     *
     * @param providedActivities activities that should be specified in the manifest.
     * @param providedPermissions permissions that should be specifies in the manifest.
     * @throws NameNotFoundException if manifest file not found to be read.
     * @return validation result.
     */
    public static ValidationResult customValidate(List<String> providedActivities, List<String>
            providedPermissions) throws NameNotFoundException {
        return customValidate(Utils.getApplicationContext(), providedActivities, providedPermissions);
    }

    /**
     * <p>
     * Logs whole stored information about all found failures of specified items list.
     * </p>
     */
    private static void logAllValidationFailures() {
        logValidationFailures(missingPermissions, "permission");
        logValidationFailures(missingActivities, "activity");
    }

    /**
     * <p>
     * Logs information about found failures of specified items list.
     * </p>
     *
     * @param list result of one validation action
     * @param type type of the validated items
     */
    private static void logValidationFailures(List<String> list, final String type) {
        if (list != null) {
            for (String name : list) {
                logger.error(TAG, "No {0} in AndroidManifest.xml: {1}", type, name);
            }
        }
    }

    /**
     * <p>
     * Fetches names of activities from the component's information.
     * </p>
     *
     * @param activities set of activities defined in the manifest file of the application
     * @return list of strings that contains names of activities defined in the component information
     */
    private static List<String> selectActivityNames(ActivityInfo[] activities) {
        List<String> result = new ArrayList<String>(activities.length);
        for (ActivityInfo info : activities) {
            result.add(info.name);
        }
        return result;
    }

    /**
     * <p>
     * Performs search for items in the provided list, that don't present in the specified items list.
     * </p>
     *
     * @param items list of items that must be defined in itemsAvailable list.
     * @param itemsAvailable list to check the existence of all items.
     * @return list of items that don't present in itemsAvailable list.
     */
    private static List<String> validate(List<String> items, List<String> itemsAvailable) {
        List<String> result = new ArrayList<String>(items.size());
        for (String name : items) {
            if (!itemsAvailable.contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    /**
     * Validates AndroidManifest.xml on provided Context instance.
     *
     * @param context instance to get package information from.
     */
    public static void validateRentavik(Context context) {
        try {
            if (!validated) {
                ValidationResult result = customValidate(context, requiredActivities, requiredPermissions);
                missingActivities = result.getMissingActivities();
                missingPermissions = result.getMissingPermissions();

                validated = true;
            }

            logAllValidationFailures();
        } catch (NameNotFoundException e) {
            logger.logException(TAG, e);
        }
    }
}
