package com.rentavik.lib.component.networkcomponent;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.feature.adaptor.AdaptorFactory;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Map;

/**
 * Provides abstract functionality for creation of the adaptor,
 * which handles common cases in the separate method.
 */
public abstract class AbstractAdaptorFactory implements AdaptorFactory {

    /**
     * Logging tag.
     */
    private static final String LOG_TAG =
        AbstractAdaptorFactory.class.getSimpleName();

    /**
     * Static logger to reduce unnecessary instantiation.
     */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    /** Key used to retrieve the view id from map. */
    protected static final String VIEW_ID_KEY = "viewId";

    /** Key used to retrieve {@link Context context} from map. */
    protected static final String CONTEXT_KEY = "context";

    /** Name of SDK this factory creates adaptor for. */
    private final String sdkName;

    /** Name of this factory. */
    private final String factoryName;

    /**
     * Default constructor.
     *
     * @param inSdkName name of SDK this factory creates adaptor for
     * @param inFactoryName name of this factory
     */
    public AbstractAdaptorFactory(final String inSdkName,
                                  final String inFactoryName) {
        sdkName = inSdkName;
        factoryName = inFactoryName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPause() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRentavikAdaptor createAdaptor(final Map<String, ?> params) {
        IRentavikAdaptor adaptor;

        // check presence of the third party SDK
        if (!isSdkAvailable()) {
            adaptor = null;
        } else {
            final Object viewId = params.get(VIEW_ID_KEY);
            final Object context = params.get(CONTEXT_KEY);

            // validateParams checked null before type for both values, so the casts below cannot
            // throw ClassCastException.
            if (!validateParams(viewId, context)) {
                adaptor = null;
            } else {
                // Both arguments are non-null here, as the abstract overload's contract promises.
                adaptor = createAdaptor((Context) context, (String) viewId);
            }
        }

        return adaptor;
    }

    /**
     * Concrete implementation. Should be overridden in subclasses.
     *
     * @param context Application context, assured not null
     * @param viewId identifier of the ADU place holder, assured not null
     * @return new {@link IRentavikAdaptor}
     */
    protected abstract IRentavikAdaptor createAdaptor(final Context context,
                                                     final String viewId);

    /**
     * Checks whether the third party SDK is available.
     *
     * @return true if third party SDK is available false otherwise
     */
    private boolean isSdkAvailable() {
        // Checked before the params are read, so a missing SDK yields null even for invalid
        // params.
        return Utils.isSdkAvailable(sdkName, factoryName);
    }

    /**
     * Runs validation of input params.
     *
     * @param inputViewId incoming view id
     * @param context incoming context
     * @return true if both are valid false otherwise
     */
    private boolean validateParams(final Object inputViewId,
                                   final Object context) {
        // The checks run in order and the first one that fails logs its message, so at most one
        // error is logged per call. A null value gets its own message instead of the type message.
        boolean result = false;
        if (inputViewId == null) {
            LOGGER.error(LOG_TAG, "viewId can not be null in factory {0}",
                         factoryName);
        } else if (context == null) {
            LOGGER.error(LOG_TAG, "context can not be null in factory {0}",
                         factoryName);
        } else {
            if (!(inputViewId instanceof String)) {
                LOGGER.error(LOG_TAG, "viewId must be a string in factory {0}",
                             factoryName);
            } else if (!(context instanceof Context)) {
                LOGGER.error(LOG_TAG,
                             "context must be a Context instance in factory {0}",
                             factoryName);
            } else {
                result = true;
            }
        }

        return result;
    }
}
