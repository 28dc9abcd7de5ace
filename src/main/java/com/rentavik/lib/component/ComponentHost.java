package com.rentavik.lib.component;

import android.util.AttributeSet;
import android.view.ViewGroup;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.ui.RentavikAdListener;

import java.util.Map;

/**
 * The Interface <code>ComponentHost</code> represents rentavik interstitial/
 * mma view.
 */
public interface ComponentHost {

    public void init();

    /**
     * Takes the attribute set from a layout, as opposed to init(), which takes no arguments.
     */
    public void initFromAttributes(AttributeSet attrs);

    public void attachTo(ViewGroup container);

    // ----------------- Set Parameters ---------------------//

    public void setAdListListener(AdListListener listener);

    /**
     * Sets the result callback for ad.
     * 
     * @param callback
     *            callback that will be called to return result of ad response
     */
    public void setResponseCallback(PersistentResponse<ResponseBean> callback);

    /**
     * Sets the rentavik view the current component is attached to.
     * 
     * @param view
     */
    public void setView(RentavikAdListener view);

    /**
     * Sets the request parameters.
     * 
     * @param params
     */
    public void setParameters(Map<String, String> params);

    // ------------------ Actions ----------------------//

    public void setPrefetchMode(boolean enabled);

    public IRentavikAdaptor getAdaptor();

    public void pause();

    public void resume();

    public void destroyAdaptor();

    public void hide();

    public void refresh();

    public void showPrecached();

    public String getNetworkName();

    public ResponseData getResponseData();

    public boolean isReady();

    public void reload();

    public void release();

    public String getZoneId();

    public RentavikAdListener getView();
}
