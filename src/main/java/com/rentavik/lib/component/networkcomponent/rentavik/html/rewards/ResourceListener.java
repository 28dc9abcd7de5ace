/*
 * Callback taking a loaded resource's URL together with its content.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

interface ResourceListener {
    
    void onResourceLoaded(String url, String content);
}
