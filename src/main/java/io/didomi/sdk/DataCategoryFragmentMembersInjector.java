/*
 * Sets the injected TvVendorDetailsViewModel on a DataCategoryFragment's model field.
 */
package io.didomi.sdk;

public final class DataCategoryFragmentMembersInjector implements a3.b_2 {
    public static void injectModel(DataCategoryFragment instance, TvVendorDetailsViewModel model) {
        instance.model = model;
    }
}
