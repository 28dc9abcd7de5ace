/*
 * Parses the current ad's third-party network parameters into a ResponseObject on the background
 * thread, then hands it to the AdaptorController on completion. The controller fills in response
 * data, begins the transaction and sets its listener, then either continues with the server
 * response or reports a load failure. Both phases first re-read the weakly held controller and
 * stop if it is gone; the post phase also stops once mDestroyed is set. Any throwable in the post
 * phase goes to handleErrorFlow.
 */
package com.rentavik.lib.component;

import com.rentavik.lib.network.ResponseObject;
import com.rentavik.lib.network.request.SafeAsyncTask;
import com.rentavik.lib.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Used to parse params json data from server response.
 */
final class ParseParamsAsyncTask extends SafeAsyncTask<ResponseObject> {

    /**
     * Weak so a pending task does not keep the controller reachable; each phase must re-check it
     * for null.
     */
    private final WeakReference<AdaptorController> mController;

    ParseParamsAsyncTask(AdaptorController controller) {
        mController = new WeakReference<AdaptorController>(controller);
    }

    @Override
    protected final ResponseObject doInBackground(Void... params) {
        ResponseObject result;
        AdaptorController controller = mController.get();
        if (controller == null) {
            // A collected controller yields a null result and skips parsing; the post phase then
            // finds the reference empty and does nothing.
            result = null;
        } else {
            super.doInBackground(params);
            final String jsonParams = Utils.get3rdPartySdkParams(controller.getCurrentAdData().getParms());
            result = Utils.fromJson(jsonParams);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(ResponseObject result) {
        AdaptorController controller = mController.get();
        if (controller != null) {
            if (!controller.mDestroyed) {
                // The result is filled before beginTransaction, which receives the same object.
                AdaptorController.fillUpWithCurrentResponseData(result, controller);
                try {
                    controller.beginTransaction(result);
                    controller.setAdaptorListener();
                    // A false answer logs an error and fails the load with "Unsupported operation"
                    // instead of handling the response.
                    if (controller.isContinueProcessing(result)) {
                        controller.mDebugger.checkpoint();
                        AdaptorController.handleServerResponse(controller);
                    } else {
                        AdaptorController.LOG.logError(controller.mTag,
                              "Parsed response is null or parameters for this network are incorrect.");
                        controller.mAdaptorListener.failedToLoad(controller.mNetworkName,
                                                                 controller.mIsInterstitial,
                                                                 "Unsupported operation");
                    }
                } catch (Throwable cause) {
                    AdaptorController.handleErrorFlow(controller, cause);
                }
            } else {
                AdaptorController.LOG.logWarning(controller.mTag,
                      "Old Rentavik View has been destroyed so safely skip rest of lifecycle.");
            }
        }
    }

}
