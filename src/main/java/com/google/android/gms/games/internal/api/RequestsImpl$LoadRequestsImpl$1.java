/*
 * Result that carries a Status and a reference to the call that made it: a() returns that status,
 * and b() has an empty body.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.request.Requests$LoadRequestsResult;

class RequestsImpl$LoadRequestsImpl$1 implements Requests$LoadRequestsResult {
    final RequestsImpl$LoadRequestsImpl b;
    final Status a;

    RequestsImpl$LoadRequestsImpl$1(RequestsImpl$LoadRequestsImpl loadRequestsImpl, Status status) {
        this.b = loadRequestsImpl;
        // The status is stored as given, with no null check, so a() may return null.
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
