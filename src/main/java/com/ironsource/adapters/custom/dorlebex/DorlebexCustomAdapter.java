/*
 * Initializes the Dorlebex SDK for the mediation layer and reports the outcome through the
 * NetworkInitializationListener it is given. If the SDK already reports itself initialised, init
 * reports success at once and does nothing else. Otherwise it needs a publisher id and a token
 * from AdData, registers an SDK listener that forwards success or the SDK's error message, and
 * only then starts initialization. The version getters return the constants held in
 * DorlebexSDKInfo.
 */
package com.ironsource.adapters.custom.dorlebex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;

public class DorlebexCustomAdapter extends BaseAdapter {

    public static final String TAG = DorlebexCustomAdapter.class.getSimpleName();

    /**
     * Keys read from AdData during init; both values must be non-empty for initialization to
     * start.
     */
    public static final String PUBLISHER_ID_KEY = "publisherId";
    public static final String TOKEN_KEY = "token";

    @Override
    public String getAdapterVersion() {
        return DorlebexSDKInfo.ADAPTER_VERSION_NAME;
    }

    @Override
    public String getNetworkSDKVersion() {
        return DorlebexSDKInfo.SDK_VERSION_NAME;
    }

    @Override
    public void init(AdData adData, Context context, NetworkInitializationListener networkInitializationListener) {
        Log.d(TAG,"DorlebexCustomAdapter init called");
        if (!DorlebexSDK.isInitialised()) {
            String publisherId = adData.getString(PUBLISHER_ID_KEY);
            String token = adData.getString(TOKEN_KEY);

            Log.d(TAG, "DorlebexCustomAdapter publisherId::" + publisherId);

            // TextUtils.isEmpty treats null and "" alike, so a missing key also fails here with
            // code 1002 and the SDK is never called; a null listener means the failure is simply
            // not reported.
            if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(token)) {
                if (networkInitializationListener != null) {
                    networkInitializationListener.onInitFailed(1002, "Missing Publisher Id or Token");
                }
                return;
            }
            // sets the listener to return the result of the initialisation call
            DorlebexSDK.setSDKListener(new SDKEventListener() {
                @Override
                public void onInitSuccess() {
                    Log.d(TAG, "DorlebexCustomAdapter onInitSuccess");
                    if (networkInitializationListener != null) {
                        networkInitializationListener.onInitSuccess();
                    }
                }

                @Override
                public void onInitError(String s) {
                    Log.d(TAG, "DorlebexCustomAdapter onInitError " + s);
                    if (networkInitializationListener != null) {
                        // SDK failures reach mediation as code 1000, with the SDK's own text as
                        // the message.
                        networkInitializationListener.onInitFailed(1000, s);
                    }
                }
            });
            // Called only after setSDKListener, so the result of this initialization has a
            // listener to be delivered to.
            DorlebexSDK.initialize(context, publisherId, token);

        } else {
            // A repeat init after success does not read AdData and just reports success again.
            Log.d(TAG, "DorlebexCustomAdapter Already initialized");
            if (networkInitializationListener != null) {
                networkInitializationListener.onInitSuccess();
            }
        }
    }
}
