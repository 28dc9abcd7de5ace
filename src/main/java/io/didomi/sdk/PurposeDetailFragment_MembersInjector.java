/*
 * Sets a PurposeDetailFragment's model field to a PurposesViewModel from the held provider:
 * injectMembers fetches the value and injectModel writes it into the field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import io.didomi.sdk.purpose.PurposesViewModel;

public final class PurposeDetailFragment_MembersInjector implements MembersInjector<PurposeDetailFragment> {
    private final Provider<PurposesViewModel> modelProvider;

    public PurposeDetailFragment_MembersInjector(Provider<PurposesViewModel> modelProvider) {
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(PurposeDetailFragment instance) {
        injectModel(instance, modelProvider.get());
    }

    public static MembersInjector<PurposeDetailFragment> create(Provider<PurposesViewModel> modelProvider) {
        return new PurposeDetailFragment_MembersInjector(modelProvider);
    }

    /**
     * Because this is public and static, code that already holds a view model can set the field
     * without a provider; a later injectMembers call overwrites it.
     */
    public static void injectModel(PurposeDetailFragment purposeDetailFragment, PurposesViewModel purposesViewModel) {
        purposeDetailFragment.model = purposesViewModel;
    }
}
