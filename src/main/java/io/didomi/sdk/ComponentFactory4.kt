/*
 * Builds SDK helper objects from a context, init parameters and repositories. A connectivity
 * helper or HTTP client passed to the constructor is handed back instead of a new one.
 * createRemoteClient joins a context, those two helpers and a dispatcher into a RemoteFilesHelper.
 */
package io.didomi.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

internal class ComponentFactory4
internal constructor(private val localPropertiesHelper: ConnectivityHelper? = null, private val userAgentHelper: JsonHttpClient? = null) {

    fun createConfigurationRequest(
        context: Context,
        parameters: DidomiInitializeParameters,
        localPropertiesRepository: LocalPropertiesRepository
    ) = SdkUrlConfig(context, parameters, localPropertiesRepository)

    fun createSharedPrefs(context: Context) = LocaleResources(context)

    // With an injected helper, every call returns that same instance; without one, each call
    // creates a new ConnectivityHelper.
    fun connectivityHelperFor(context: Context) = localPropertiesHelper ?: ConnectivityHelper(context)

    fun httpRequestHelperFor(userAgentRepository: UserAgent) =
        userAgentHelper ?: JsonHttpClient(userAgentRepository)

    fun createRemoteClient(
        context: Context,
        connectivityHelper: ConnectivityHelper,
        httpRequestHelper: JsonHttpClient,
        coroutineDispatcher: CoroutineDispatcher
    ) = RemoteFilesHelper(context, connectivityHelper, httpRequestHelper, coroutineDispatcher)
}
