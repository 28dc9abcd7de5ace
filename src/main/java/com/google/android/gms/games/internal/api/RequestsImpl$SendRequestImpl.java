/*
 * Abstract call type: b(Status) forwards to a(Status), which builds a new
 * RequestsImpl$SendRequestImpl$1 from this call and the status and returns it as a
 * Requests$SendRequestResult.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.request.Requests$SendRequestResult;

abstract class RequestsImpl$SendRequestImpl extends Games$BaseGamesApiMethodImpl {
    public Requests$SendRequestResult a(Status status) {
        return new RequestsImpl$SendRequestImpl$1(this, status);
    }

    @Override
    public Result b(Status status) {
        // Returns the same object a(status) builds, typed as the generic Result.
        return a(status);
    }

    protected RequestsImpl$SendRequestImpl() {
        // Hands null to the superclass constructor.
        super(null);
    }
}
