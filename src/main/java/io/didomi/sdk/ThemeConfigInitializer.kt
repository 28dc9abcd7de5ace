/*
 * Supplies the repository's current app theme when invoked; ConsentValueC uses it as a lazy
 * initializer.
 */
package io.didomi.sdk

internal class ThemeConfigInitializer(
    private val configurationRepository: ConfigurationRepository,
) : () -> AppConfiguration.Theme {
    override fun invoke(): AppConfiguration.Theme {
        return configurationRepository.appConfiguration.theme
    }
}
