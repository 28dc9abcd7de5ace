package com.rentavik.lib.component.networkcomponent.braneria;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.AbstractAdaptorFactory;

public final class BraneriaAdaptorFactory extends AbstractAdaptorFactory {

    /**
     * Braneria SDK class name, handed to the base factory together with this factory's log name.
     */
    private static final String SDK_INFO_CLASS = "com.braneria.sdk.GSSdkInfo";

    public BraneriaAdaptorFactory() {
        super(SDK_INFO_CLASS, "BraneriaAdaptorFactory");
    }

    @Override
    protected final IRentavikAdaptor createAdaptor(final Context context, final String logTag) {
        // Creates a new adaptor on every call; nothing is shared between them.
        return new BraneriaAdaptor(context, logTag);
    }
}
