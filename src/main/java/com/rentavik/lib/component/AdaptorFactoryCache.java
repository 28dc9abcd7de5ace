package com.rentavik.lib.component;

import android.util.Log;

import com.rentavik.lib.feature.FeatureFactory;
import com.rentavik.lib.feature.adaptor.AdaptorFactory;
import com.rentavik.lib.util.LoggerExt;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for caching adaptor factories by name.
 * A factory is looked up in the cache first, then in the feature configuration,
 * and finally it is created from the class path by its class name.
 */
public final class AdaptorFactoryCache {

    //
    //Constants
    //
    private static final String TAG = "AdaptorFactoryCache";
    private static final LoggerExt logger = LoggerExt.getInstance();
    
    //
    //Members
    //
    private static final Map<String, AdaptorFactory> factories = new HashMap<String, AdaptorFactory>();
    
    /**
     * Constructor.
     */
    private AdaptorFactoryCache() {
        super();
    }
    
    /**
     * Adds adapter factory to cache by specified name.
     * @param name adapter factory name that can be used to create factory
     * @param factory adapter factory
     */
    public static synchronized void cacheFactory(final String name, final AdaptorFactory factory) {
        factories.put(name, factory);
    }
    
    /**
     * Creates adapter factory using specified class name. Returns null if it could not be created.
     */
    private static AdaptorFactory createFactory(final String factoryClass, final Map<String, ?> data) {
        // The class is loaded without initialization until it is confirmed to be an
        // AdaptorFactory. The declared no-argument constructor is made accessible, so non-public
        // constructors also work. Returns null for a missing class, a wrong type or a failed
        // instantiation.
        try {
            debug("Creating factory for " + factoryClass + "...");
            Class<?> cls = Class.forName(factoryClass, false, AdaptorFactoryCache.class.getClassLoader());
            if (!AdaptorFactory.class.isAssignableFrom(cls)) {
                logger.warn(TAG, "Unsupported network: {0}", factoryClass);
                return null;
            }
            Constructor<? extends AdaptorFactory> ctor = cls.asSubclass(AdaptorFactory.class).getDeclaredConstructor();
            ctor.setAccessible(true);
            AdaptorFactory factory = ctor.newInstance();
            factory.onPause();
            return factory;
        } catch (ClassNotFoundException e) {
            logger.warn(TAG, "Unsupported network: {0}", factoryClass);
        } catch (Exception e) {
            logger.warn(TAG, "Could not instantiate factory class {0} for ''{0}''", factoryClass);
            logger.warn(TAG, Log.getStackTraceString(e));
        }
        return null;
    }
    
    /**
     * Debug function.
     */
    private static void debug(final String msg) {
        logger.debug(TAG, msg);
    }
    
    /**
     * Returns the factory with specified factory name.
     * @param factoryName factory name
     * @param featureName feature name
     * @param params parameters
     * @return returns adapter factory with specified factory name
     */
    public static synchronized AdaptorFactory getFactory(final String factoryName, 
            final String featureName, final Map<String, ?> params) {
        
        AdaptorFactory factory = factories.get(factoryName);
        if (factory == null) {
            factory = FeatureFactory.getAdaptorFactoryFeature(featureName);
        }
        if (factory == null) {
            logger.info(TAG, "No {0} factory in config.xml. Trying to load using classpath...", factoryName);
            factory = createFactory(factoryName, params);
            // A null result is stored as well. Because a null lookup falls through again, a name
            // that fails is retried on every call.
            cacheFactory(factoryName, factory);
        }
        return factory;
    }

}
