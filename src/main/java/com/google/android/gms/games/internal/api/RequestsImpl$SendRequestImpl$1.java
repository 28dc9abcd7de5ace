/*
 * Result that wraps a Status together with the call that created it; a() is its only method, and
 * it returns the stored status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.request.Requests$SendRequestResult;

class RequestsImpl$SendRequestImpl$1 implements Requests$SendRequestResult {
    final RequestsImpl$SendRequestImpl b;
    final Status a;

    RequestsImpl$SendRequestImpl$1(RequestsImpl$SendRequestImpl sendRequestImpl, Status status) {
        this.b = sendRequestImpl;
        // The status is kept as given, with no check or copy, and a() returns this same reference.
        this.a = status;
    }

    @Override
    public Status a() {
        return this.a;
    }
}
