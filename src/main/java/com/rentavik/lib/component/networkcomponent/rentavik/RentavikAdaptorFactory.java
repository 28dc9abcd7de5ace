package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.AbstractAdaptorFactory;
import com.rentavik.lib.component.networkcomponent.rentavik.html.OldRentavikScriptAdaptor;
import com.rentavik.lib.component.networkcomponent.rentavik.video.RentavikVideoAdaptor;

import java.util.Map;

/**
 * This class provides implementation of adaptors for Rentavik network:
 * image, text, script and video adaptors.
 * These adaptors are created by the overloaded method that takes a map of
 * parameters.
 */
public final class RentavikAdaptorFactory extends AbstractAdaptorFactory {

	private static final String adaptorNameKey = "adaptorName";
	private static final String factoryClassName = "com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptorFactory";
	
	public RentavikAdaptorFactory() {
		super(factoryClassName,"RentavikAdaptorFactory");
	}
	/**
	 * It is not used because an overloaded method is used.
	 */
	@Override
	protected final IRentavikAdaptor createAdaptor(Context ctx, String viewId) {
		// Always returns null; only the map-based overload creates adaptors.
		return null;
	}

	@Override
	public final IRentavikAdaptor createAdaptor(Map<String, ?> params) {
		// An unknown or missing adaptor name returns null. "context" and "viewId" are cast
		// unchecked, so other types throw ClassCastException.
		String adaptorName = (String) params.get(adaptorNameKey);
		Object viewId = params.get("viewId");
		Object ctx = params.get("context");
		if(adaptorName != null){
			if(adaptorName.equals("RENTAVIK_IMAGE")){
				return new RentavikImageAdaptor((Context) ctx,(String) viewId);
			} else if(adaptorName.equals("RENTAVIK_TEXT")){
				return new RentavikTextAdaptor((Context) ctx,(String) viewId);
			} else if(adaptorName.equals("RENTAVIK_SCRIPT")){
				return new OldRentavikScriptAdaptor((Context) ctx,(String) viewId);
			} else if(adaptorName.equals("RENTAVIK_VIDEO")){
				return new RentavikVideoAdaptor((Context) ctx,(String) viewId);
			}
		}
		return null;
	}
}
