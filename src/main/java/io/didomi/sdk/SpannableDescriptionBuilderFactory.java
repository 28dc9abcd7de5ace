/*
 * Produces SpannableDescriptionBuilder objects from four injected sources. create keeps four c_2
 * handles in the order they are passed, get() reads and casts each one by its position, and
 * newInstance passes the four results unchanged to the SpannableDescriptionBuilder constructor.
 */
package io.didomi.sdk;

public final class SpannableDescriptionBuilderFactory implements dagger.internal.b_2 {
    private final dagger.internal.c_2 contextProvider;
    private final dagger.internal.c_2 sourceProvider;
    private final dagger.internal.c_2 dataProvider;
    private final dagger.internal.c_2 consentProvider;

    /**
     * The third argument is stored in dataProvider and the fourth in consentProvider, so get()
     * treats the fourth as LocaleResources. Callers must pass the sources in that order, whatever
     * the parameter names suggest.
     */
    private SpannableDescriptionBuilderFactory(dagger.internal.c_2 config, dagger.internal.c_2 userStatus, dagger.internal.c_2 consentProvider, dagger.internal.c_2 navigation) {
        this.contextProvider = config;
        this.sourceProvider = userStatus;
        this.dataProvider = consentProvider;
        this.consentProvider = navigation;
    }

    @Override
    public SpannableDescriptionBuilder get() {
        // Providers are read by position, not by field name: contextProvider as
        // ConfigurationRepository, sourceProvider as LanguageTextManager, dataProvider as
        // LogoProvider, consentProvider as LocaleResources.
        return newInstance((ConfigurationRepository) contextProvider.get(), (LanguageTextManager) sourceProvider.get(), (LogoProvider) dataProvider.get(), (LocaleResources) consentProvider.get());
    }

    /**
     * This is the only public entry point for a factory, since the constructor is private, and the
     * arguments go through in the same order.
     */
    public static SpannableDescriptionBuilderFactory create(dagger.internal.c_2 config, dagger.internal.c_2 userStatus, dagger.internal.c_2 consentProvider, dagger.internal.c_2 navigation) {
        return new SpannableDescriptionBuilderFactory(config, userStatus, consentProvider, navigation);
    }

    /**
     * Builds a new SpannableDescriptionBuilder on every call; nothing is cached here.
     */
    public static SpannableDescriptionBuilder newInstance(ConfigurationRepository config, LanguageTextManager userStatus, LogoProvider logoProvider, LocaleResources navigation) {
        return new SpannableDescriptionBuilder(config, userStatus, logoProvider, navigation);
    }
}
