/*
 * Result that pairs a Status with the call that created it: a() returns the stored status, and b()
 * has an empty body, so calling it has no effect.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.request.Requests$UpdateRequestsResult;

class RequestsImpl$UpdateRequestsImpl$1 implements Requests$UpdateRequestsResult {
    final RequestsImpl$UpdateRequestsImpl b;
    final Status a;

    RequestsImpl$UpdateRequestsImpl$1(RequestsImpl$UpdateRequestsImpl updateRequestsImpl, Status status) {
        this.b = updateRequestsImpl;
        // The status is stored as given, with no null check or copy.
        this.a = status;
    }

    @Override
    public Status a() {
        return this.a;
    }

    @Override
    public void b() {
    }
}
