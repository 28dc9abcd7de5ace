/*
 * Assigns a TVPurposesViewModel from the held provider to a TVPurposesFragment's model field:
 * injectMembers does the lookup and injectModel does the write.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.TVPurposesViewModel;

public final class TVPurposesFragment_MembersInjector implements MembersInjector<TVPurposesFragment> {
    private final Provider<TVPurposesViewModel> modelProvider;

    public TVPurposesFragment_MembersInjector(Provider<TVPurposesViewModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(TVPurposesFragment instance) {
        // One provider call per injection; the value is not cached in this injector.
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<TVPurposesFragment> create(Provider<TVPurposesViewModel> modelProvider) {
        return new TVPurposesFragment_MembersInjector(modelProvider);
    }

    /**
     * Being public and static, this also lets callers that already have a view model set it
     * without going through a provider.
     */
    public static void injectModel(TVPurposesFragment tvPurposesFragment, TVPurposesViewModel tvPurposesViewModel) {
        tvPurposesFragment.model = tvPurposesViewModel;
    }
}
