/*
 * Turns a Status into the typed events-load result: the overridden b forwards to a, which builds a
 * new EventsImpl$LoadImpl$1 from this request and the status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.event.Events$LoadEventsResult;

abstract class EventsImpl$LoadImpl extends Games$BaseGamesApiMethodImpl
{

    public Events$LoadEventsResult a(Status status)
    {
        return new EventsImpl$LoadImpl$1(this, status);
    }

    @Override
    public Result b(Status status)
    {
        return a(status);
    }

    protected EventsImpl$LoadImpl()
    {
        // Subclasses pass no arguments, so the base constructor always receives null.
        super(null);
    }

}
