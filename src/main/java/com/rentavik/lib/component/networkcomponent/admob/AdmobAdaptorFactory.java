/*
 * Supplies AdmobAdaptor instances to the shared factory logic, passing the superclass the AdMob ad
 * class name and this factory's name. Each createAdaptor call builds a new AdmobAdaptor from the
 * given context and adaptor name.
 */
package com.rentavik.lib.component.networkcomponent.admob;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.AbstractAdaptorFactory;

/**
 * Adaptor factory for AdMob ads.
 */
public final class AdmobAdaptorFactory extends AbstractAdaptorFactory {

    /**
     * The AdMob ad full class name.
     */
    private static final String AD_CLASS_NAME = "com.google.ads.Ad";

    /**
     * Constructor.
     */
    public AdmobAdaptorFactory() {
        super(AdmobAdaptorFactory.AD_CLASS_NAME, "AdmobAdaptorFactory");
    }

    @Override
    protected final IRentavikAdaptor createAdaptor(final Context context, final String adaptorName) {
        return new AdmobAdaptor(context, adaptorName);
    }

}
