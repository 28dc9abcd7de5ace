/*
 * Serves a request from a saved response first. The background step loads the persisted bean and
 * reports it, or a failure, to the callback's background hooks. The UI step then delivers the
 * cached bean, or asks the manager for a live request. Every callback is skipped once the task is
 * aborted.
 */
package com.rentavik.lib.network.request;

import android.os.AsyncTask;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.util.Utils;

class LoadResponseTask extends AsyncTask<Void, Void, ResponseBean> implements IAbortableRequest {
    /**
     * Volatile because abortRequest usually runs on a different thread than doInBackground.
     */
    private volatile boolean mAborted;
    /**
     * Stays null until onPostExecute starts a live request, so an earlier abort only sets the
     * flag.
     */
    private IAbortableRequest mRequest;
    private final RequestManager$RequestDataObject<ResponseBean> mRequestObject;
    private final PersistentResponse<ResponseBean> mResponseSaver;
    private final IRequestCallback<ResponseBean> mCallback;
    private final RequestManager mRequestManager;

    LoadResponseTask(RequestManager$RequestDataObject<ResponseBean> requestObject,
                     PersistentResponse<ResponseBean> responseSaver, RequestManager requestManager) {
        mRequestObject = requestObject;
        mResponseSaver = responseSaver;
        mCallback = requestObject.mCallback;
        mRequestManager = requestManager;
    }

    @Override
    public void abortRequest() {
        mAborted = true;
        if (mRequest != null) {
            mRequest.abortRequest();
        }
    }

    @Override
    protected ResponseBean doInBackground(Void... params) {
        Utils.lowerCurrentThreadPriority();
        ResponseBean response = mResponseSaver.load();
        if (!mAborted) {
            if (response != null) {
                response.setIsLoadedFromCache(true);
                mCallback.onSuccessInBackground(response);
            } else {
                // When nothing is cached, a background failure is reported with null, yet
                // onPostExecute still falls back to a live request.
                mCallback.onFailInBackground(null);
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(ResponseBean response) {
        if (!mAborted) {
            if (response != null) {
                mCallback.onSuccessUi(response);
            } else { // making ad request
                mRequest = mRequestManager.makeAdRequest(mRequestObject);
            }
        }
    }
}
