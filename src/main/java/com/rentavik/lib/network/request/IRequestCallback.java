/*
 * Receives request lifecycle events, with success and failure each reported separately on
 * background and UI paths.
 */
package com.rentavik.lib.network.request;

public interface IRequestCallback <T>{
    
    void preExecute();

    void onSuccessInBackground(T argument);

    void onSuccessUi(T argument);

    void onFailInBackground(T argument);

    void onFailUi(T argument);

    void onNoConnection();

}
