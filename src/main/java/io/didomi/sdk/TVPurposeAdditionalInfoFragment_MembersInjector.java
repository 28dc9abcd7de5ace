/*
 * Injects a TVPurposesViewModel into the model field of a TVPurposeAdditionalInfoFragment:
 * injectMembers pulls one from the stored provider and delegates the field write to the static
 * injectModel.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.TVPurposesViewModel;

public final class TVPurposeAdditionalInfoFragment_MembersInjector implements MembersInjector<TVPurposeAdditionalInfoFragment> {
    private final Provider<TVPurposesViewModel> modelProvider;

    public TVPurposeAdditionalInfoFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(TVPurposeAdditionalInfoFragment instance) {
        // The provider is queried on each call, so repeated injection can swap the fragment's
        // model for another instance.
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<TVPurposeAdditionalInfoFragment> create(Provider<TVPurposesViewModel> modelProvider) {
        return new TVPurposeAdditionalInfoFragment_MembersInjector(modelProvider);
    }

    /**
     * A direct assignment with no checks; whatever view model is passed, null included, becomes
     * the fragment's model.
     */
    public static void injectModel(TVPurposeAdditionalInfoFragment tvPurposeAdditionalInfoFragment, TVPurposesViewModel tvPurposesViewModel) {
        tvPurposeAdditionalInfoFragment.model = tvPurposesViewModel;
    }
}
