package com.rentavik.lib.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.rentavik.lib.util.LoggerExt;

/**
 * This class is designed for supporting both user defined and internal
 * Rentavik click actions on the same View.
 * <p>
 * The first listener is called first; an exception thrown by it is logged
 * and the second listener is called anyway.
 *
 * @deprecated This is internal class
 */
@Deprecated
final class RentavikClickWrapper implements OnClickListener {
    private static final String TAG = "RentavikClickWrapper";
    private static final LoggerExt logger = LoggerExt.getInstance();

    private final OnClickListener firstListener;
    private final OnClickListener secondListener;

    /**
     * Creates an instance of class which wraps some custom defined OnClickListener
     *
     * @param firstListener previously defined OnClickListener instance
     *
     * @param secondListener this OnClickListener instance is used for delegating some
     * Rentavik Sdk related actions
     */
    RentavikClickWrapper(OnClickListener firstListener, OnClickListener secondListener) {
        this.firstListener = firstListener;
        this.secondListener = secondListener;
    }

    @Override
    public final void onClick(View v) {
        try {
            firstListener.onClick(v);
        } catch (Exception e) {
            logger.logException(TAG, e);
        }
        secondListener.onClick(v);
    }
}
