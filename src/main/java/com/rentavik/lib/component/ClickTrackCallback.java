package com.rentavik.lib.component;

import com.rentavik.lib.network.beans.CookieData;
import com.rentavik.lib.network.beans.cookie.CookieManager;
import com.rentavik.lib.network.request.EmptyRequestListener;

import java.lang.ref.WeakReference;

/**
 * The Class <code>ClickTrackCallback</code> represents ads click event tracking
 * using click cookie.
 */
final class ClickTrackCallback extends EmptyRequestListener {
    
    
    // /============================= FIELDS ==================================//

    /** The track tag used for logging. */
    private final String trackTag;
    /** Weak reference to the controller that is notified when a click
     * track response is received. */
    private final WeakReference<AdaptorController> controllerRef;
    
    // /============================= CONSTRUCTORS AND METHODS ================//

    /**
     * Creates a new <code>ClickTrackCallback</code> instance.
     * 
     * @param controller the controller.
     * @param trackTag the tag used for logging.
     */
    ClickTrackCallback(AdaptorController controller, String trackTag) {
        super();
        this.trackTag = trackTag;
        // A weak reference, so a pending tracking request does not keep the controller reachable.
        this.controllerRef = new WeakReference<AdaptorController>(controller);
    }
    

    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSuccess(Object result) {
        // The result must be a CookieData or null; any other type throws a ClassCastException.
        onClickTracked((CookieData)result);
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(Object error) {
        // The error object is ignored; the failure is only logged.
        onClickInvalid();
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onComplete() {
        TrackRequestSender.LOGGER.info(trackTag, "Tracking advertise click...");
    }
    
    
    /**
     * Called when valid advertise track response obtained. 
     * 
     * @param data the click cookie data.
     */
    private void onClickTracked(CookieData data) {
        AdaptorController controller = controllerRef.get();
        // If the controller was collected, the cookies are not saved and nothing is logged.
        if (controller  != null) {
            // Cookies are saved before setView, so they are stored even when the controller is
            // destroyed and setView forwards nothing.
            CookieManager.saveCookies(data.cookies);
            controller.setView(data);
            TrackRequestSender.LOGGER.info(trackTag, "Click tracked.");
        }
    }
    
    /**
     * Called on invalid tracked advertise response.
     */
    private void onClickInvalid() {
        TrackRequestSender.LOGGER.info(trackTag, "Click track response is not valid.");
    }
}
