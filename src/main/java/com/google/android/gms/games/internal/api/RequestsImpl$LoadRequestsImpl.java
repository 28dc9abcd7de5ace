/*
 * Abstract call type: b(Status) delegates to a(Status), which wraps the status in a new
 * RequestsImpl$LoadRequestsImpl$1 tied to this call and returns it as a
 * Requests$LoadRequestsResult.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.request.Requests$LoadRequestsResult;

abstract class RequestsImpl$LoadRequestsImpl extends Games$BaseGamesApiMethodImpl {
    public Requests$LoadRequestsResult a(Status status) {
        return new RequestsImpl$LoadRequestsImpl$1(this, status);
    }

    @Override
    public Result b(Status status) {
        // Same object a(status) returns, seen through the generic Result type.
        return a(status);
    }

    protected RequestsImpl$LoadRequestsImpl() {
        // Protected no-argument constructor that hands null to the superclass.
        super(null);
    }
}
