/*
 * Passes the InMobi SDK view class name and the log name "InmobiAdaptorFactory" to the shared
 * factory base. When the base asks for an adaptor, it builds an InmobiAdaptor for the given
 * context and id.
 */
package com.rentavik.lib.component.networkcomponent.inmobi;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.AbstractAdaptorFactory;

/**
 * Creates adaptors that use InMobi's SDK.
 * 
 */
public final class InmobiAdaptorFactory extends AbstractAdaptorFactory {
	
	private static final String SDK_CLASS_NAME = "com.inmobi.androidsdk.IMAdView";
	
	/**
	 * Default constructor
	 */
	public InmobiAdaptorFactory() {
		super(SDK_CLASS_NAME, "InmobiAdaptorFactory");
	}

	@Override
	protected final IRentavikAdaptor createAdaptor(Context context, String id) {
		return new InmobiAdaptor(context, id);
	}

}
