/*
 * Result that holds only a Status: a() returns the status passed at construction, and b() has an
 * empty body, so calling it changes nothing.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.request.Requests$LoadRequestSummariesResult;

class RequestsImpl$LoadRequestSummariesImpl$1 implements Requests$LoadRequestSummariesResult {
    final RequestsImpl$LoadRequestSummariesImpl b;
    final Status a;

    RequestsImpl$LoadRequestSummariesImpl$1(RequestsImpl$LoadRequestSummariesImpl loadRequestSummariesImpl, Status status) {
        // Both fields are final and set only here, so a() returns the same Status for as long as
        // the object lives.
        this.b = loadRequestSummariesImpl;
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
