/*
 * Fills the purposesModel field of a TVAdditionalDataProcessingDetailFragment with a
 * TVPurposesViewModel. The value comes from the provider passed to the constructor or to create,
 * and injectMembers hands it to the static injectPurposesModel for the assignment.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.TVPurposesViewModel;

public final class TVAdditionalDataProcessingDetailFragment_MembersInjector implements MembersInjector<TVAdditionalDataProcessingDetailFragment> {
    private final Provider<TVPurposesViewModel> purposesModelProvider;

    public TVAdditionalDataProcessingDetailFragment_MembersInjector(Provider<TVPurposesViewModel> purposesModelProvider) {
        this.purposesModelProvider = purposesModelProvider;
    }

    @Override
    public void injectMembers(TVAdditionalDataProcessingDetailFragment tvAdditionalDataProcessingDetailFragment) {
        // Each injection makes a new provider call, so the fragment gets whatever instance that
        // provider's scoping returns at that moment.
        injectPurposesModel(tvAdditionalDataProcessingDetailFragment, purposesModelProvider.get());
    }

    public static MembersInjector<TVAdditionalDataProcessingDetailFragment> create(Provider<TVPurposesViewModel> purposesModelProvider) {
        return new TVAdditionalDataProcessingDetailFragment_MembersInjector(purposesModelProvider);
    }

    /**
     * The target field here is purposesModel, not model, so the method name follows the field; it
     * can also be called directly with a view model already in hand.
     */
    public static void injectPurposesModel(TVAdditionalDataProcessingDetailFragment tvAdditionalDataProcessingDetailFragment, TVPurposesViewModel tvPurposesViewModel) {
        tvAdditionalDataProcessingDetailFragment.purposesModel = tvPurposesViewModel;
    }
}
