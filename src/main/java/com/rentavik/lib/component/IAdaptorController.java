package com.rentavik.lib.component;

import android.util.AttributeSet;
import android.view.ViewGroup;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.ui.RentavikAdListener;

import java.util.List;
import java.util.Map;

/**
 * Controller for one adaptor; ComponentQueueElement returns AdaptorController wrapped in
 * NetworkAwareControllerWrapper through this type.
 */
public interface IAdaptorController {

    /**
     * Some activity needs to know its parent in case of click or expanding of ad, that require
     * new activity.
     * @param parent
     */
    public void setParent(ViewGroup parent);
    
    /**
     * Shows the precached ad.
     */
    public void showPrecachedAd();
    
    /**
     * Gets network adaptor connected to controller
     * @return network adaptor
     */
    public IRentavikAdaptor getAdaptor();
    
    public String getNetworkName();
    
    /**
     * is it an ad used for precaching only?
     * @return true if it's for precaching only?
     */
    public boolean isPrefetchRequest();
    
    /**
     * Called by client in case of user touch on the ad.
     */
    public void click();
    
    public void destroy();

    public void resume();

    public void pause();
    
    public void start();
    
    public void stop();
    
    /**
     * Receives the zones whose ads were hidden or failed, identified by publisher, zone and rvcr.
     */
    interface IComponentQueueLifecycleListener {
        public void successToshow(List<FailedToShow> hidedRvcrForRequest);

        public void failedToShow(List<FailedToShow> failedToShow);
        
        /**
         * Passes the interval to use for automatic refresh.
         */
        public void startAutorefreshByParam(int intervalRate);

    }
    
    /**
     * Replaces any earlier listener.
     */
    public void setLifeCycleListener(IComponentQueueLifecycleListener newListener);

    public void showComponent();

    public void hideComponent();

    /**
     * Set additional URL parameters if they exist in XML Attrs.
     * @param attrs XML attrs
     */
    public void setXMLAttributes(AttributeSet attrs);

    /**
     * ComponentQueueElement sets this only when the creation params contain a ResponseSaver under
     * "responseSaver".
     */
    public void setResponseSaver(PersistentResponse<ResponseBean> newResponseSaver);

    public ResponseData getCurrentAdData();

    public void setClientTargetParams(Map<String, String> clientTargetParams);

    /**
     * 
     * @return current ad listener.
     **/
    public RentavikAdListener getBursltlyAdListener();
    
    /**
     * 
     * @param adaptorListener new ad listener. 
     **/
    public void setBursltlyAdListener(RentavikAdListener adaptorListener);
    
    /**
     * Sets flag that allows controller to decide if ad is prefetched or not.
     * @param prefetchedRequest
     */
    public void setPrefetchedRequest(boolean prefetchedRequest);

    /**
     * Returns identification of view for which controller has been binded.
     * @return view identifier
     */
    String getViewId();
}
