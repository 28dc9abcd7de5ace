/*
 * Abstract call type: b(Status) forwards to a(Status), which wraps the given status in a new
 * RequestsImpl$LoadRequestSummariesImpl$1 tied to this call, so each call yields a fresh result
 * object.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.request.Requests$LoadRequestSummariesResult;

abstract class RequestsImpl$LoadRequestSummariesImpl extends Games$BaseGamesApiMethodImpl {
    public Requests$LoadRequestSummariesResult a(Status status) {
        return new RequestsImpl$LoadRequestSummariesImpl$1(this, status);
    }

    @Override
    public Result b(Status status) {
        // Returns the same object a(status) builds, typed as the generic Result.
        return a(status);
    }

    protected RequestsImpl$LoadRequestSummariesImpl() {
        // Passes null to the superclass constructor.
        super(null);
    }
}
