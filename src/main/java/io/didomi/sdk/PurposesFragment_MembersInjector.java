/*
 * Gives a PurposesFragment its PurposesViewModel: injectMembers takes one from the stored provider
 * and injectModel stores it directly in the fragment's model field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.PurposesViewModel;

public final class PurposesFragment_MembersInjector implements MembersInjector<PurposesFragment> {
    private final Provider<PurposesViewModel> modelProvider;

    public PurposesFragment_MembersInjector(Provider<PurposesViewModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(PurposesFragment instance) {
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<PurposesFragment> create(Provider<PurposesViewModel> modelProvider) {
        return new PurposesFragment_MembersInjector(modelProvider);
    }

    /**
     * The field is assigned as is, so a null from the provider ends up in the fragment unchanged.
     */
    public static void injectModel(PurposesFragment purposesFragment, PurposesViewModel purposesViewModel) {
        purposesFragment.model = purposesViewModel;
    }
}
