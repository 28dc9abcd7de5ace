/*
 * Dagger module that exposes the Android Context passed to DidomiComponentProvider.build and the
 * objects derived from it. Each of these is created once per component.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import io.didomi.sdk.locale.LocaleChangeReceiver
import javax.inject.Singleton

/**
 * The dependency injection module used to provide all dependencies linked to the context
 */
@Module
internal open class ContextModule(private val context: Context) {

    @Provides
    @Singleton
    open fun context() = context

    /**
     * These are the default shared preferences of the given context, so stored values live in that
     * common file.
     */
    @Provides
    @Singleton
    open fun sharedPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @Singleton
    open fun assets(): AssetManager = context.assets

    /**
     * The Singleton scope keeps a single receiver per component.
     */
    @Provides
    @Singleton
    open fun localeChangeReceiver(): LocaleChangeReceiver = LocaleChangeReceiver(context)

}
