package com.rentavik.lib.component.preinitialize;

import com.rentavik.lib.component.AdaptorFactoryCache;
import com.rentavik.lib.feature.adaptor.AdaptorFactory;
import com.rentavik.lib.util.LoggerExt;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Allows preinitialize ad factory objects and put them into the factory cache.
 */
public final class PreinitializeManager {
	/** tag for log */
	private static final String tag = "PreinitializeManager";

	/**
	 * Reference to logger.
	 */
	private static final LoggerExt logger = LoggerExt.getInstance();

	/**
	 * Private constructor: the class only has static members and is never instantiated.
	 */
	private PreinitializeManager() {		
	}
	
	/**
	 * Allows preinitialize ad factory for class. I.e. class with name networkAdaptorClass, reflective instantiation it and
	 * put it into internal cache.
	 * 
	 * @param networkAdaptorClass name of class that implements {@link AdaptorFactory} interface. Its instance is
	 * created, prepared with {@link AdaptorFactory#onPause()} and cached.
	 * @param requestParams not used
	 */
	public static void preinitializeAdaptor(final String networkAdaptorClass, final Map<String, ?> requestParams) {
		// A null class name only logs a warning; nothing is created or cached.
		if (null == networkAdaptorClass) {
			logger.warn(tag, "Could not preinitialize null class name");
			
		}
		else {
			final AdaptorFactory factory;
			try {
				final Class<?> networkAdaptorInterface = Class.forName(networkAdaptorClass);
				
				// getConstructor finds only a public no-argument constructor; without one,
				// NoSuchMethodException is caught by the generic handler below.
				final Constructor<?> factoryConstructor = networkAdaptorInterface.getConstructor();
				// Make the constructor accessible for reflective instantiation
				factoryConstructor.setAccessible(true);
				
				// A class that does not implement AdaptorFactory fails this cast with
				// ClassCastException.
				factory = (AdaptorFactory)factoryConstructor.newInstance();
				
				// onPause runs before caching, so a factory whose onPause throws is never cached.
				factory.onPause();
				
				// The cache key is the class name exactly as passed in.
				AdaptorFactoryCache.cacheFactory(networkAdaptorClass, factory);
			}
			catch (ClassNotFoundException ex) {
				logger.error(tag, "Could not preinitialize {0} because this class can not be found in classpath.", networkAdaptorClass);
			}
			catch (ClassCastException ex) {
				logger.error(tag, "Could not preinitialize {0} because it does not implement com.rentavik.lib.component.networkcomponent.IAdaptorFactory interface.", networkAdaptorClass);
			}
			catch (Exception ex) {
				// Any other failure is logged here and not rethrown.
				logger.logException(tag, ex);
			}
		}
	}

}
