package com.rentavik.lib.component.networkcomponent.inmobi;

import com.inmobi.androidsdk.IMAdRequest.ErrorCode;

import java.lang.ref.WeakReference;

/**
 * Base for Inmobi callbacks that report results to a weakly referenced adaptor.
 */
abstract class InmobiCallbackBase {

	/**
	 * The reference is weak so a pending SDK callback does not keep the adaptor alive; once it is
	 * collected, notifications are dropped without a word.
	 */
	private final WeakReference<InmobiAdaptor> adaptorRef;
	
    private final boolean interstitial;
	
	/**
	 * Constructor sets up a basic set of required variables
	 * 
	 * @param adaptor adaptor to be informed about external events
	 * @param interstitial a flag that defines if it's interstitial or banner ad
	 */
	InmobiCallbackBase(InmobiAdaptor adaptor, boolean interstitial) {
		this.adaptorRef = new WeakReference<InmobiAdaptor>(adaptor);
		this.interstitial = interstitial;
	}

	/**
	 * Notifies related adaptor if its environment is still accessible
	 */
	protected final void notifySuccess() {
		InmobiAdaptor adaptor = adaptorRef.get();
		if (adaptor != null) {
			InmobiAdaptor.logger.info(adaptor.tag, "Inmobi recieved...");
			adaptor.getListener().adLoaded("inmobi", this.interstitial);
		}
	}
	
	/**
	 * Handles InMobi error codes and notifies related adaptor if its environment is still accessible
	 * 
	 * @param code code to be processed
	 */
	protected final void notifyError(ErrorCode code) {
		// The code is folded into the message text, so a null code reads 'Inmobi error code:
		// null'.
		notifyFailure("Inmobi error code: " + code);
	}
	
	/**
	 * Notifies related adaptor about a failure if its environment is still accessible
	 * 
	 * @param message failure description
	 */
	protected final void notifyFailure(String message) {
		InmobiAdaptor adaptor = adaptorRef.get();
		if (adaptor != null) {
			InmobiAdaptor.logger.info(adaptor.tag, "Failed to recieve Inmobi... Restarting...");
			adaptor.getListener().adFailed("inmobi", this.interstitial, message);
		}
	}

}
