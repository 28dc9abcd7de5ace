package com.rentavik.lib.component;

import android.view.View;

/**
 * The helper class is used to hold the currently active view and
 * the newest view that is to replace it.
 */
final class ViewPair
{
    /** The Primary view holds reference to the currently showed view. */
    private View primaryView;
    
    /** The Secondary view. This reference is used to hold the newest view to swap it into primary. */
    private View secondaryView;
    
    /**
     * Instantiates a new ViewPair object.
     */
    ViewPair() {
        
    }
    
    /**
     * @return the primaryView
     */
    final View getPrimaryView()
    {
        // Both views may be null; ControllerRunnable treats a null secondary view as "reuse the
        // primary".
        return primaryView;
    }

    /**
     * @param aprimaryView the primaryView to set
     */
    final void setPrimaryView(View aprimaryView)
    {
        this.primaryView = aprimaryView;
    }

    /**
     * @return the secondaryView
     */
    final View getSecondaryView()
    {
        return secondaryView;
    }

    /**
     * @param asecondaryView the secondaryView to set
     */
    final void setSecondaryView(View asecondaryView)
    {
        // ControllerRunnable sets this back to null after each swap.
        this.secondaryView = asecondaryView;
    }
    
    
}
