package com.rentavik.lib.component;

import com.rentavik.lib.network.request.EmptyRequestListener;

import java.lang.ref.WeakReference;

/**
 * The Class <code>ShowTrackCallback</code> represents ads show event tracking. 
 */
final class ShowTrackCallback extends EmptyRequestListener {
    
    
    // /============================= FIELDS ==================================//

    /** The tag that is used for logging. */
    private final String trackTag;
    /** Weak reference to the controller the tracked show belongs to. */
    private final WeakReference<AdaptorController> controllerRef;
    
    // /============================= CONSTRUCTORS AND METHODS ================//

    /**
     * Creates a new <code>ShowTrackCallback</code> instance.
     * 
     * @param controller the controller.
     * @param trackTag the tag used for logging.
     */
    ShowTrackCallback(AdaptorController controller, String trackTag) {
        super();
        this.trackTag = trackTag;
        this.controllerRef = new WeakReference<AdaptorController>(controller);
    }
    

    /**
     * {@inheritDoc} 
     */
    @Override
    public final void onSuccess(Object result) {
        // The result must be a String or null; any other type throws a ClassCastException.
        onShowTrackResult((String)result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(Object error) {
        // The error object is ignored; only a fixed message is logged.
        onShowTrackError();
    }
    
    /**
     * Called when the show track result is obtained.
     * 
     * @param result the track result returned by the server.
     */
    private void onShowTrackResult(String result) {
        AdaptorController controller = controllerRef.get();
        // The controller is only checked for being alive; if it was collected, nothing is logged.
        if (controller  != null) {
            // parseBoolean is true only for "true" in any case; null or any other text takes the
            // second branch.
            if (Boolean.parseBoolean(result)) {
                TrackRequestSender.LOGGER.info(trackTag,
                        "Showing advertise successfully tracked on server. Track result: {0}", result);
            } else {
                TrackRequestSender.LOGGER.info(trackTag,
                        "Showing advertise wasn't tracked on server. Track result: {0}",result);
            }
        }
    }
    
    /**
     * Called when error tracking show.
     */
    private void onShowTrackError() {
            TrackRequestSender.LOGGER.error(trackTag, "Error tracking show. Track result is null");
        }
}
