/*
 * Fills the model field of a PurposeCategoryFragment with a PurposesViewModel from the stored
 * provider: injectMembers does the lookup and passes the value to the static injectModel, which
 * does a plain field assignment.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.PurposesViewModel;

public final class PurposeCategoryFragment_MembersInjector implements MembersInjector<PurposeCategoryFragment> {
    private final Provider<PurposesViewModel> modelProvider;

    public PurposeCategoryFragment_MembersInjector(Provider<PurposesViewModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(PurposeCategoryFragment instance) {
        // The provider is asked on every injection, so reinjecting the same fragment can replace
        // its model.
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<PurposeCategoryFragment> create(Provider<PurposesViewModel> modelProvider) {
        return new PurposeCategoryFragment_MembersInjector(modelProvider);
    }

    public static void injectModel(PurposeCategoryFragment purposeCategoryFragment, PurposesViewModel purposesViewModel) {
        purposeCategoryFragment.model = purposesViewModel;
    }
}
