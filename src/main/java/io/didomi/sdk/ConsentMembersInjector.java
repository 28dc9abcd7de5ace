package io.didomi.sdk;

import dagger.MembersInjector;

public abstract class ConsentMembersInjector implements MembersInjector {
    /**
     * Assigns the field directly, so model must stay accessible from this package.
     */
    public static void injectHelper(VendorLegalTypeFragment instance, TvVendorDetailsViewModel mTvVendorDetailsViewModel) {
        instance.model = mTvVendorDetailsViewModel;
    }

    // Implementation is not present in this class; subtypes supply it.
    public abstract void injectMembers(Object instance);
}
