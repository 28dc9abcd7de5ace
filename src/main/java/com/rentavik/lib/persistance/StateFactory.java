package com.rentavik.lib.persistance;

import android.content.Context;

/**
 * Factory to build state objects.
 */
public final class StateFactory {
    
    /** This is a type of the state object.
     *  New Rentavik object state. */
    public static final int  RENTAVIK_TYPE     =   1;
    
    /**
     * Hide constructor.
     */
    private StateFactory() {
    }
    
    /**
     * Creates new instance of object-state.
     * @param type a type of the object
     * @param uniqueId Id that would be used in naming
     * @param context Application context
     * @return see type of method
     */
    public static RentavikState getStateObject(final int type, final String uniqueId, 
            final Context context) {
        // Only RENTAVIK_TYPE (1) is accepted, and any other value throws IllegalArgumentException.
        // Each call builds a new instance.
        switch (type) {
            case RENTAVIK_TYPE:
                return new RentavikStatePrefs(uniqueId, context);
            default:
                throw new IllegalArgumentException("Unknown state object type!");
        }
        
    }
}
