package io.didomi.sdk.core.injection.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class ViewModelFactory(private val viewModelMap: Map<Class<out ViewModel>, 
        @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact class match is tried first. Otherwise the first map key that is a subtype of
        // the requested class is used, in map iteration order.
        var creator: Provider<ViewModel>? = viewModelMap[modelClass]

        if (creator == null) {
            // loop through the allowable keys
            for ((key, value) in viewModelMap) {
                // if it's allowable, set the Provider<ViewModel> and break the loop
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        // if you couldn't figure out the Provider<ViewModel> then die
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // Any exception from the provider is rethrown wrapped in a RuntimeException.
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
