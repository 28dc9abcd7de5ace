/*
 * Callback that HttpRequest.send invokes with true after connecting, or false after an
 * IOException.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer.GlotImp;

public interface ResponseListener
{
    void onResponse(final HttpRequest request, final boolean success);
}
