/*
 * Dagger module that picks the UI provider for the device type and exposes the user choices info
 * provider.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.ui.MobileUIProvider
import io.didomi.sdk.ui.TVUIProvider
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.utils.UserChoicesInfoProvider

@Module
internal open class UiModule {

    @Provides
    open fun uiProvider(contextHelper: ContextHelper): UIProvider {
        // This provider is unscoped, so the device check runs on each injection. TV devices get
        // TVUIProvider and all others get MobileUIProvider.
        return if (contextHelper.isTvDevice()) {
            TVUIProvider()
        } else {
            MobileUIProvider()
        }
    }

    @Provides
    open fun userChoicesInfoProvider(): UserChoicesInfoProvider {
        // It returns the object from getInstance() rather than a new one, so the component does
        // not own its lifetime.
        return UserChoicesInfoProvider.getInstance()
    }
}
