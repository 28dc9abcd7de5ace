/*
 * Creates UserStatusRepository objects for Dagger. The factory keeps providers for the consent,
 * user and vendor repositories, and each get call reads all three and passes their values to
 * newInstance, which calls the constructor. The static create method and the public constructor
 * wrap the same providers in the same way; newInstance lets callers build a repository from
 * instances they already hold, with no providers involved.
 */
package io.didomi.sdk;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.didomi.sdk.user.UserRepository;

public final class UserStatusRepository_Factory implements Factory<UserStatusRepository> {
    private final Provider<ConsentRepository> consentRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<VendorRepository> vendorRepositoryProvider;

    public UserStatusRepository_Factory(Provider<ConsentRepository> consentRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    public static UserStatusRepository_Factory create(Provider<ConsentRepository> consentRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
        return new UserStatusRepository_Factory(consentRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider);
    }

    /**
     * The arguments must be in the constructor's order: consent repository, user repository, then
     * vendor repository.
     */
    public static UserStatusRepository newInstance(ConsentRepository consentRepository, UserRepository userRepository, VendorRepository vendorRepository) {
        return new UserStatusRepository(consentRepository, userRepository, vendorRepository);
    }

    @Override
    public UserStatusRepository get() {
        // The three providers are called fresh on each get, in the order consent, user, vendor, so
        // each result is a new UserStatusRepository built from whatever instances those providers
        // return.
        return newInstance(this.consentRepositoryProvider.get(), this.userRepositoryProvider.get(), this.vendorRepositoryProvider.get());
    }
}
