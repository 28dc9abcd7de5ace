package com.rentavik.lib.component;

/**
 * The Interface <code>ComponentCallback</code> is the basic communication
 * interface between the library and adaptors.
 */
public interface ComponentCallback
{
       
    /**
     * The View for requested adaptor is ready.
     * @param host - is View that should be show on the screen.
     */
    public void onViewReady(ComponentHost host);
    
    /**
     * An error happened.
     * @param errorcode the error code
     */
    public void onErrorCode(int errorcode);
    
    /**
     * Notifies that initialization was completed successfully and a plugin
     * is ready.
     */
    public void onComplete();
    
}
