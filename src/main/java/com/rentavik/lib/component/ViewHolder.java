/*
 * Holds two views for a component, the current ad view and a precached one, with no checks; either
 * stays null until it is set.
 */
package com.rentavik.lib.component;

import android.view.View;

final class ViewHolder {
    
    private View mAdView;
    private View mPrecachedAdView;
    
    final View getAdView() {
        return mAdView;
    }

    final View getPrecachedAdView() {
        return mPrecachedAdView;
    }

    final void setAdView(View adView) {
        mAdView = adView;
    }

    final void setPrecachedAdView(View precachedAdView) {
        mPrecachedAdView = precachedAdView;
    }

}
