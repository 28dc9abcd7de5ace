/*
 * Dagger module that builds the SDK helpers for remote files, HTTP requests, context, connectivity
 * and locale resources. None of its providers is scoped, so each injection point gets a new
 * instance. remoteFilesHelper and httpRequestHelper also receive freshly built connectivity and
 * context helpers from this module.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import dagger.Module
import dagger.Provides
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.resources.LocaleResources

@Module
internal open class HelperModule {

    /**
     * The return type is inferred as RemoteFilesHelper, which is the type Dagger binds.
     */
    @Provides
    open fun remoteFilesHelper(
        context: Context,
        connectivityHelper: ConnectivityHelper,
        httpRequestHelper: HttpRequestHelper
    ) = RemoteFilesHelper(
        context,
        connectivityHelper,
        httpRequestHelper
    )

    @Provides
    open fun httpRequestHelper(contextHelper: ContextHelper): HttpRequestHelper {
        return HttpRequestHelper(contextHelper)
    }

    /**
     * The context comes from ContextModule and the parameters from ParameterModule.
     */
    @Provides
    open fun contextHelper(context: Context, parameters: DidomiInitializeParameters): ContextHelper {
        return ContextHelper(context, parameters)
    }

    @Provides
    open fun connectivityHelper(context: Context): ConnectivityHelper {
        return ConnectivityHelper(context = context)
    }

    @Provides
    open fun localeResources(context: Context): LocaleResources {
        return LocaleResources(context = context)
    }
}
