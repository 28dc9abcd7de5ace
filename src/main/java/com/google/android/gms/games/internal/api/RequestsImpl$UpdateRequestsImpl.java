/*
 * Abstract call type: b(Status) delegates to a(Status), which wraps the status in a new
 * RequestsImpl$UpdateRequestsImpl$1 tied to this call and returns it as a
 * Requests$UpdateRequestsResult.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.request.Requests$UpdateRequestsResult;

abstract class RequestsImpl$UpdateRequestsImpl extends Games$BaseGamesApiMethodImpl {
    public Requests$UpdateRequestsResult a(Status status) {
        return new RequestsImpl$UpdateRequestsImpl$1(this, status);
    }

    @Override
    public Result b(Status status) {
        // Same object a(status) returns, seen as the generic Result.
        return a(status);
    }

    protected RequestsImpl$UpdateRequestsImpl() {
        // Passes null to the superclass constructor.
        super(null);
    }
}
