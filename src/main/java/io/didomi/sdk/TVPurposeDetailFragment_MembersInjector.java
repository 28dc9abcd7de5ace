/*
 * Fills the model field of a TVPurposeDetailFragment from the single stored provider.
 * injectMembers fetches a TVPurposesViewModel and passes it to injectModel, which can also be
 * called directly.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.TVPurposesViewModel;

/**
 * Supplies a TVPurposesViewModel to a TVPurposeDetailFragment through its model field.
 */
public final class TVPurposeDetailFragment_MembersInjector implements MembersInjector<TVPurposeDetailFragment> {
    private final Provider<TVPurposesViewModel> modelProvider;

    public TVPurposeDetailFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(TVPurposeDetailFragment instance) {
        // get() runs on every call, so injecting the same fragment twice fetches again, and a null
        // provider fails here rather than at construction.
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<TVPurposeDetailFragment> create(Provider<TVPurposesViewModel> modelProvider) {
        return new TVPurposeDetailFragment_MembersInjector(modelProvider);
    }

    public static void injectModel(TVPurposeDetailFragment tvPurposeDetailFragment, TVPurposesViewModel tvPurposesViewModel) {
        // Replaces any earlier model, null included; the field must stay non-private.
        tvPurposeDetailFragment.model = tvPurposesViewModel;
    }
}
