package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.TVPurposesViewModel;

/**
 * Supplies a TVPurposesViewModel to a TVPurposeDetailFragment through its model field.
 */
public final class TVPurposeDetailFragment_MembersInjector implements MembersInjector<TVPurposeDetailFragment> {
    public TVPurposeDetailFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
    }

    public static MembersInjector<TVPurposeDetailFragment> create(Provider<TVPurposesViewModel> modelProvider) {
        return new TVPurposeDetailFragment_MembersInjector(modelProvider);
    }

    public static void injectModel(TVPurposeDetailFragment tvPurposeDetailFragment, TVPurposesViewModel tvPurposesViewModel) {
        // Replaces any earlier model, null included; the field must stay non-private.
        tvPurposeDetailFragment.model = tvPurposesViewModel;
    }
}
