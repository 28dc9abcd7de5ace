/*
 * Produces the games load result for a Status, with b forwarding to a so the base class and typed
 * callers share one construction path.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.GamesMetadata$LoadGamesResult;

abstract class GamesMetadataImpl$LoadGamesImpl extends Games$BaseGamesApiMethodImpl
{

    /**
     * Each call builds a new object from this request and the given status.
     */
    public GamesMetadata$LoadGamesResult a(Status status)
    {
        return new GamesMetadataImpl$LoadGamesImpl$1(this, status);
    }

    @Override
    public Result b(Status status)
    {
        return a(status);
    }

    protected GamesMetadataImpl$LoadGamesImpl()
    {
        super(null);
    }

}
