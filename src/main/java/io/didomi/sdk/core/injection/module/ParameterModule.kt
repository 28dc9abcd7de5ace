/*
 * Dagger module that binds the DidomiInitializeParameters given to DidomiComponentProvider.build,
 * so any class in the graph can inject them.
 */
package io.didomi.sdk.core.injection.module

import dagger.Module
import dagger.Provides
import io.didomi.sdk.DidomiInitializeParameters
import javax.inject.Singleton

@Module
internal open class ParameterModule(private val parameters: DidomiInitializeParameters) {

    @Provides
    @Singleton
    open fun parameters() = parameters
}
