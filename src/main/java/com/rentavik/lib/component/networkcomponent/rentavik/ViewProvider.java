package com.rentavik.lib.component.networkcomponent.rentavik;

import android.view.View;

/**
 * Just provides view instance.
 */
public interface ViewProvider {

	/**
	 * This method provides view that content can have.
	 * 
	 * @return - view that can have attached content.
	 */
	public View getView();
}
