/*
 * Dagger-style factory that builds the lazy component from LazyComponentFactory. Each get call
 * reads the three providers and passes their values to provide, which hands them to
 * createLazyWithoutContext.
 */
package io.didomi.sdk;

import dagger.internal.Preconditions;

public final class ModuleProvidesFactory implements dagger.internal.b_2 {
    private final LazyComponentFactory module;
    private final dagger.internal.c_2 sourceProvider;
    private final dagger.internal.c_2 configProvider;
    private final dagger.internal.c_2 reflectionHelperProvider;

    private ModuleProvidesFactory(LazyComponentFactory module, dagger.internal.c_2 source, dagger.internal.c_2 bind, dagger.internal.c_2 reflectionHelper) {
        this.module = module;
        this.sourceProvider = source;
        this.configProvider = bind;
        this.reflectionHelperProvider = reflectionHelper;
    }

    @Override
    public kotlin.i_2 get() {
        // The argument order is fixed: the first provider must yield a ConfigurationRepository,
        // the second an EventDispatcher, and the third a ReflectionHelper, or the casts here throw
        // ClassCastException.
        return provide(module, (ConfigurationRepository) sourceProvider.get(), (EventDispatcher) configProvider.get(), (ReflectionHelper) reflectionHelperProvider.get());
    }

    public static ModuleProvidesFactory create(LazyComponentFactory module, dagger.internal.c_2 source, dagger.internal.c_2 bind, dagger.internal.c_2 reflectionHelper) {
        return new ModuleProvidesFactory(module, source, bind, reflectionHelper);
    }

    public static kotlin.i_2 provide(LazyComponentFactory module, ConfigurationRepository arg1, EventDispatcher arg2, ReflectionHelper arg3) {
        // checkNotNullFromProvides throws rather than return null, so a null result from the
        // module fails here and does not reach callers.
        return Preconditions.checkNotNullFromProvides(module.createLazyWithoutContext(arg1, arg2, arg3));
    }
}
