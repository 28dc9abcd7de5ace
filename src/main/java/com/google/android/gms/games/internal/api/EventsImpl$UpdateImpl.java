/*
 * Wraps a Status and this request in a new EventsImpl$UpdateImpl$1 through b, giving the
 * events-update result; the base constructor always receives null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;

abstract class EventsImpl$UpdateImpl extends Games$BaseGamesApiMethodImpl<Result>
{

    @Override
    public Result b(Status status)
    {
        return new EventsImpl$UpdateImpl$1(this, status);
    }

    protected EventsImpl$UpdateImpl()
    {
        super(null);
    }

}
