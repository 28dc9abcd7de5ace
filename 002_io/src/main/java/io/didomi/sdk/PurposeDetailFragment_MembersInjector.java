package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.PurposesViewModel;

/**
 * Supplies a PurposesViewModel to a PurposeDetailFragment, the same model type that the category
 * and list fragments receive.
 */
public final class PurposeDetailFragment_MembersInjector implements MembersInjector<PurposeDetailFragment> {
    public PurposeDetailFragment_MembersInjector(Provider<PurposesViewModel> modelProvider) {
    }

    public static MembersInjector<PurposeDetailFragment> create(Provider<PurposesViewModel> modelProvider) {
        return new PurposeDetailFragment_MembersInjector(modelProvider);
    }

    public static void injectModel(PurposeDetailFragment purposeDetailFragment, PurposesViewModel purposesViewModel) {
        // The field must stay non-private; the assignment replaces any earlier value, null
        // included.
        purposeDetailFragment.model = purposesViewModel;
    }
}
