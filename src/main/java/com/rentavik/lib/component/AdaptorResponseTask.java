/*
 * Loads the cached third-party SDK parameters for a controller's network on a background thread
 * and parses them from JSON. On completion it drives the controller through sending parameters,
 * registering its listener and precaching. Any throwable raised in that completion step goes to
 * the controller's error flow.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.network.NestedParamMap;
import com.rentavik.lib.network.request.SafeAsyncTask;
import com.rentavik.lib.util.Utils;

import java.lang.ref.WeakReference;

final class AdaptorResponseTask extends SafeAsyncTask {


    /**
     * Weak so a pending task does not keep the controller alive; both phases do nothing when get()
     * yields null.
     */
    private final WeakReference<AdaptorController> controllerRef;

    private AdaptorResponseTask(final AdaptorController controller) {
        super();
        this.controllerRef = new WeakReference<AdaptorController>(controller);
    }

    /**
     * The byte argument is never read; this overload is the only constructor visible outside the
     * class.
     */
    AdaptorResponseTask(final AdaptorController controller, byte ignored) {
        this(controller);
    }

    private NestedParamMap loadResponseInBackground(final Void... params) {
        final AdaptorController controller = controllerRef.get();
        NestedParamMap result = null;
        if (controller != null) {
            // Called through super so the base class's work runs; a plain call would dispatch to
            // the override below and recurse back here.
            super.runInBackground(params);
            final String cached3rdPartySdkParams =
                    Utils.get3rdPartySdkParams(controller.getAdaptor().getNetworkName());
            result = Utils.fromJson(cached3rdPartySdkParams);
        }
        return result;
    }

    private void handleResponse(NestedParamMap result) {
        final AdaptorController controller = controllerRef.get();
        if (controller != null) {
            // A destroyed controller skips the rest of the lifecycle, so no parameters are sent
            // and no listener is told of failure.
            if (controller.destroyed) {
                AdaptorController.logger.warn(controller.tag, "Old Rentavik View has been destroyed so " +
                        "safely skip rest of lifecycle.");
                return;
            }
            AdaptorController.fillUpWithCurrentResponseData(result, controller);
            try {
                controller.sendParams(result);
                controller.registerListener();
                // A false precache result is reported to the listener as a failed load rather than
                // thrown, so handleErrorFlow is not reached in that case.
                if (controller.precache(result)) {
                    controller.debugger.start();
                    AdaptorController.handleServerResponse(controller);
                } else {
                    AdaptorController.logger.error(controller.tag, "Parsed response is null or " +
                            "parameters for this network are incorrect.");
                    controller.listener.failedToLoad(controller.networkName, controller.interstitial,
                            "Unsupported operation");
                }
            } catch (Throwable ex) {
                AdaptorController.handleErrorFlow(controller, ex);
            }
        }
    }

    @Override
    protected final Object runInBackground(Void[] params) {
        return this.loadResponseInBackground(params);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.loadResponseInBackground((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.handleResponse((NestedParamMap) result);
    }
}
