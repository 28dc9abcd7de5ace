/*
 * Click-tracking response handler for script ads: it passes the context, ad data and response bean
 * on to the shared first-party handler and changes only the log tag.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;

import com.rentavik.lib.component.networkcomponent.rentavik.RentavikTrackClickResponseHandler;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;

/** Follows the click-tracking answer of a script ad, like the other first-party formats. */
final class ScriptResponseListener extends RentavikTrackClickResponseHandler {

    ScriptResponseListener(final Context context, final ResponseData responseData, final RewardsCommand script,
            final ResponseBean responseBean) {
        super(context, responseData, responseBean);
        // Replaces the tag the base handler set.
        tag = "ScriptResponseListener";
    }
}
