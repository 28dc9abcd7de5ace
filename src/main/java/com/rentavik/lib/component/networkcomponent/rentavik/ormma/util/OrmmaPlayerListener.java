/*
 * Declares three no-argument callbacks for prepared, completed and failed playback.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.ormma.util;

public interface OrmmaPlayerListener {

    public void onComplete();

    public void onPrepared();

    public void onError();

}
