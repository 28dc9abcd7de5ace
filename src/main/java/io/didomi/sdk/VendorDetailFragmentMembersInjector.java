/*
 * Sets four dependencies on a VendorDetailFragment, one static setter per field: the disclosures
 * view model, the vendors view model, the theme provider and the consent sheet state.
 */
package io.didomi.sdk;

public final class VendorDetailFragmentMembersInjector implements a3.b_2 {
    /**
     * Each setter overwrites its field directly, so calling it again replaces the earlier value.
     */
    public static void injectDisclosuresModel(VendorDetailFragment instance, DeviceStorageViewModel disclosuresModel) {
        instance.disclosuresModel = disclosuresModel;
    }

    public static void injectModel(VendorDetailFragment instance, VendorsViewModel model) {
        instance.model = model;
    }

    public static void injectThemeProvider(VendorDetailFragment instance, ThemeProvider themeProvider) {
        instance.themeProvider = themeProvider;
    }

    public static void injectUiProvider(VendorDetailFragment instance, ConsentSheetState uiProvider) {
        instance.uiProvider = uiProvider;
    }
}
